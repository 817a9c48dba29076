package de.eq3.cbcs.vertx.eventbus.dto.command;

import io.vertx.core.json.JsonObject;

/**
 * A command about one channel of a device, e.g. to ask for its status or configuration, sent on
 * "backend.command.hmip".
 */
public class DeviceChannelCommandDTO extends AccessPointCommandDTO {

	private final String deviceId;

	private final int channelIndex;

	public DeviceChannelCommandDTO(String accessPointId, String deviceId, int channelIndex, String callerId, int requestId,
			BackendCommandType commandType) {
		super(accessPointId, callerId, requestId, commandType);
		this.deviceId = deviceId;
		this.channelIndex = channelIndex;
	}

	@Override
	public JsonObject toJson() {
		// Adds deviceId and channelIndex to the access point fields; a key shared with the parent
		// would overwrite the parent's value.
		return super.toJson().put("deviceId", deviceId).put("channelIndex", channelIndex);
	}
}
