/*
 * Holds the four fields every access point command carries and writes them as JSON;
 * DeviceChannelCommandDTO calls this toJson and adds its own fields.
 */
package de.eq3.cbcs.vertx.eventbus.dto.command;

import io.vertx.core.json.JsonObject;

/**
 * A command to an access point, sent on "backend.command.hmip".
 */
public class AccessPointCommandDTO {

	protected final String accessPointId;

	protected final String callerId;

	protected final int requestId;

	protected final BackendCommandType commandType;

	public AccessPointCommandDTO(String accessPointId, String callerId, int requestId, BackendCommandType commandType) {
		this.accessPointId = accessPointId;
		this.callerId = callerId;
		this.requestId = requestId;
		this.commandType = commandType;
	}

	/**
	 * The command type is written by its enum constant name, so it must be set: a null type stops
	 * here with a NullPointerException.
	 */
	public JsonObject toJson() {
		return new JsonObject().put("accessPointId", accessPointId).put("callerId", callerId)
				.put("requestId", requestId).put("commandType", commandType.name());
	}
}
