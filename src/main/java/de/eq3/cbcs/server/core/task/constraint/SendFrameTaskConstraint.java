/*
 * Limits running send-frame tasks to one at a time.
 */
package de.eq3.cbcs.server.core.task.constraint;

import de.eq3.cbcs.server.core.task.SendFrameTask;
import de.eq3.cbcs.transaction.task.IExecutionConstraint;
import de.eq3.cbcs.transaction.task.Task;

import java.util.List;

/**
 * Runs no send-frame task while another send-frame task runs.
 */
public class SendFrameTaskConstraint implements IExecutionConstraint {

	@Override
	public boolean forbidsExecution(Task task, List<Task> runningTasks) {
		// Tasks of any other kind are never forbidden here, and an empty running list forbids
		// nothing.
		return task instanceof SendFrameTask && runningTasks.stream().anyMatch(t -> t instanceof SendFrameTask);
	}
}
