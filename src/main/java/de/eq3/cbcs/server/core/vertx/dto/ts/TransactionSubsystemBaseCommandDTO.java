/*
 * Builds the JSON of a device command for the transaction subsystem by adding the command type's
 * enum name to the JSON that DeviceIdDTO produces.
 */
package de.eq3.cbcs.server.core.vertx.dto.ts;

import de.eq3.cbcs.server.core.vertx.dto.transaction.DeviceIdDTO;

import io.vertx.core.json.JsonObject;

/**
 * A command to the transaction subsystem about one device of an access point.
 */
public class TransactionSubsystemBaseCommandDTO extends DeviceIdDTO implements ITransactionSubsystemCommandDTO {

	/**
	 * Sent as its enum name, for example PENDING_DATA_COMMAND_START.
	 */
	private final TransactionSubsystemCommandType commandType;

	public TransactionSubsystemBaseCommandDTO(String accessPointId, String deviceId, TransactionSubsystemCommandType commandType) {
		super(accessPointId, deviceId);
		this.commandType = commandType;
	}

	@Override
	public JsonObject toJson() {
		return super.toJson().put("commandType", commandType.name());
	}
}
