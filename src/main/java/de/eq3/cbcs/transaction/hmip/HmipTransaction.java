package de.eq3.cbcs.transaction.hmip;

import de.eq3.cbcs.transaction.Transaction;
import de.eq3.cbcs.transaction.task.Task;

import java.util.Arrays;
import java.util.List;

/**
 * A transaction for a device, made for a caller's request, that runs its tasks one after another.
 */
public class HmipTransaction extends Transaction {

	private final String callerId;

	private final int requestId;

	private final List<Task> tasks;

	private int currentTask;

	public HmipTransaction(String accessPointId, String deviceId, String callerId, int requestId, Task... tasks) {
		super(accessPointId, deviceId);
		this.callerId = callerId;
		this.requestId = requestId;
		// With no tasks, getCurrentTask throws.
		this.tasks = Arrays.asList(tasks);
	}

	public String getCallerId() {
		return callerId;
	}

	public int getRequestId() {
		return requestId;
	}

	public Task getCurrentTask() {
		return tasks.get(currentTask);
	}

	/**
	 * Moves on to the next task; false when none is left.
	 */
	public boolean nextTask() {
		// The index moves past the end on the last call, so getCurrentTask must not be used after
		// this returns false.
		return ++currentTask < tasks.size();
	}
}
