/*
 * Reports three update state strings of a device exactly as passed to the constructor; toJson adds
 * them under their own keys to the device notification JSON.
 */
package de.eq3.cbcs.vertx.eventbus.dto.notification;

import io.vertx.core.json.JsonObject;

/**
 * The firmware update states of a device after one of them changed.
 */
public class DeviceUpdateStateNotificationDTO extends DeviceNotificationDTO {

	private final String updateState;

	private final String liveUpdateState;

	private final String liveServerUpdateState;

	public DeviceUpdateStateNotificationDTO(String accessPointId, String deviceId, String callerId, int requestId,
			BackendNotificationType notificationType, String updateState, String liveUpdateState,
			String liveServerUpdateState) {
		super(accessPointId, deviceId, callerId, requestId, notificationType);
		this.updateState = updateState;
		this.liveUpdateState = liveUpdateState;
		this.liveServerUpdateState = liveServerUpdateState;
	}

	@Override
	public JsonObject toJson() {
		// Every key is put, so a state passed as null appears as a null value rather than a
		// missing key.
		return super.toJson().put("updateState", updateState).put("liveUpdateState", liveUpdateState)
				.put("liveServerUpdateState", liveServerUpdateState);
	}
}
