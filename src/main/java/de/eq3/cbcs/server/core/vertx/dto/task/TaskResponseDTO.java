/*
 * Carries a task response across the event bus. toJson nests the response's own JSON under
 * taskResponse, and the JSON constructor rebuilds the response from the type field of that nested
 * object.
 */
package de.eq3.cbcs.server.core.vertx.dto.task;

import de.eq3.cbcs.server.core.task.TaskResponseType;
import de.eq3.cbcs.server.core.task.protocol.ApplicationTaskResponse;
import de.eq3.cbcs.transaction.task.ITaskResponse;
import de.eq3.cbcs.transaction.task.IdentifiedTaskResponse;
import de.eq3.cbcs.vertx.eventbus.dto.objects.AccessPointDTO;

import io.vertx.core.json.JsonObject;

/**
 * A task response for the transaction manager of an access point, and whether the sender waits
 * for a reply.
 */
public class TaskResponseDTO extends AccessPointDTO {

	private final ITaskResponse taskResponse;

	/**
	 * True when TransactionManagement.processTaskResponse was given a reply handler.
	 */
	private final boolean replyExpected;

	public TaskResponseDTO(String accessPointId, ITaskResponse taskResponse, boolean replyExpected) {
		super(accessPointId);
		this.taskResponse = taskResponse;
		this.replyExpected = replyExpected;
	}

	public TaskResponseDTO(JsonObject json) {
		init(json);
		replyExpected = json.getBoolean("replyExpected");
		JsonObject response = json.getJsonObject("taskResponse");
		// Any type other than IDENTIFIED is read as an application frame. A type name the enum
		// does not have makes valueOf throw IllegalArgumentException.
		if (TaskResponseType.valueOf(response.getString("type")) == TaskResponseType.IDENTIFIED) {
			taskResponse = new IdentifiedTaskResponse(response.getInteger("taskId"));
		} else {
			taskResponse = new ApplicationTaskResponse(response.getBinary("frameData"));
		}
	}

	public ITaskResponse getTaskResponse() {
		return taskResponse;
	}

	public boolean isReplyExpected() {
		return replyExpected;
	}

	@Override
	public JsonObject toJson() {
		// The nested object keeps its type key, which the JSON constructor reads back.
		return super.toJson().put("taskResponse", taskResponse.toJson()).put("replyExpected", replyExpected);
	}
}
