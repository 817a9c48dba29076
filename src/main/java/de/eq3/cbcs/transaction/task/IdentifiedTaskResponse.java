package de.eq3.cbcs.transaction.task;

import de.eq3.cbcs.server.core.task.TaskResponseType;

import io.vertx.core.json.JsonObject;

/**
 * The response naming the task it answers by the task id, e.g. the access point's report that it
 * has sent a task's frame.
 */
public class IdentifiedTaskResponse implements ITaskResponse {

	private final int taskId;

	public IdentifiedTaskResponse(int taskId) {
		this.taskId = taskId;
	}

	public int getTaskId() {
		return taskId;
	}

	@Override
	public TaskResponseType getType() {
		return TaskResponseType.IDENTIFIED;
	}

	@Override
	public JsonObject toJson() {
		// TaskResponseDTO reads back "type" and "taskId", so both sides must change together.
		return new JsonObject().put("type", getType().name()).put("taskId", taskId);
	}
}
