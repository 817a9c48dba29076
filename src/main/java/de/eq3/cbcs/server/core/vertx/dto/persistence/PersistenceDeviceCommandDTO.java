package de.eq3.cbcs.server.core.vertx.dto.persistence;

import io.vertx.core.json.JsonObject;

/**
 * A command to the persistence about one device, for example to save it.
 */
public class PersistenceDeviceCommandDTO {

	private final PersistenceCommandType commandType;

	private final String deviceId;

	public PersistenceDeviceCommandDTO(PersistenceCommandType commandType, String deviceId) {
		this.commandType = commandType;
		this.deviceId = deviceId;
	}

	public JsonObject toJson() {
		// commandType must not be null, because its name() is written.
		return new JsonObject().put("commandType", commandType.name()).put("deviceId", deviceId);
	}
}
