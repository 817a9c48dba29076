package de.eq3.cbcs.server.core.task.constraint;

import de.eq3.cbcs.transaction.task.IExecutionConstraint;
import de.eq3.cbcs.transaction.task.Task;

import java.util.List;

/**
 * Runs no task while another task on the same interface of the access point runs.
 */
public class TargetInterfaceTaskConstraint implements IExecutionConstraint {

	@Override
	public boolean forbidsExecution(Task task, List<Task> runningTasks) {
		// Applies to every task type; tasks on different interfaces, wired and radio, can run side
		// by side.
		return runningTasks.stream().anyMatch(t -> t.getTargetInterface() == task.getTargetInterface());
	}
}
