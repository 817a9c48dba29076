package de.eq3.cbcs.transaction.task;

import java.util.List;

/**
 * A rule that keeps a task from running while certain other tasks run.
 */
public interface IExecutionConstraint {

	/**
	 * runningTasks holds only the started current tasks. True keeps this task waiting for a later
	 * trigger.
	 */
	boolean forbidsExecution(Task task, List<Task> runningTasks);
}
