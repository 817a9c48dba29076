package de.eq3.cbcs.vertx.eventbus.dto.notification;

import io.vertx.core.json.JsonObject;

/**
 * A key pressed on the access point itself, with the raw key byte it reported.
 */
public class AccessPointKeyPressNotificationDTO extends AccessPointNotificationDTO {

	private final byte keyPress;

	public AccessPointKeyPressNotificationDTO(String accessPointId, String callerId, int requestId,
			BackendNotificationType notificationType, byte keyPress) {
		super(accessPointId, callerId, requestId, notificationType);
		this.keyPress = keyPress;
	}

	@Override
	public JsonObject toJson() {
		// Masked to 0..255 so that key bytes from 0x80 upwards are not sent as negative numbers;
		// 0xFF becomes 255.
		return super.toJson().put("keyPress", keyPress & 0xFF);
	}
}
