package de.eq3.cbcs.server.core.task.protocol;

import de.eq3.cbcs.server.core.task.TaskResponseType;
import de.eq3.cbcs.transaction.task.ITaskResponse;

import io.vertx.core.json.JsonObject;

/**
 * An application frame from a device (answer, status with ACK, configuration response...) handed
 * to the running tasks as a possible response, with its raw bytes.
 */
public class ApplicationTaskResponse implements ITaskResponse {

	private final byte[] frameData;

	public ApplicationTaskResponse(byte[] frameData) {
		this.frameData = frameData;
	}

	@Override
	public TaskResponseType getType() {
		return TaskResponseType.APPLICATION;
	}

	@Override
	public JsonObject toJson() {
		// The bytes go into the JSON as binary under "frameData", which TaskResponseDTO reads back
		// for any type other than IDENTIFIED.
		return new JsonObject().put("type", getType().name()).put("frameData", frameData);
	}
}
