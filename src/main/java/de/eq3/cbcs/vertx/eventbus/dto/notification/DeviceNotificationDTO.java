package de.eq3.cbcs.vertx.eventbus.dto.notification;

import io.vertx.core.json.JsonObject;

/**
 * A notification about one device behind an access point; the device notifications extend it.
 */
public class DeviceNotificationDTO extends AccessPointNotificationDTO {

	/**
	 * Protected so subclasses built through the no-argument constructor can set it, as
	 * CentralDeviceCommandNotificationDTO does.
	 */
	protected String deviceId;

	public DeviceNotificationDTO() {
	}

	public DeviceNotificationDTO(String accessPointId, String deviceId, String callerId, int requestId,
			BackendNotificationType notificationType) {
		super(accessPointId, callerId, requestId, notificationType);
		this.deviceId = deviceId;
	}

	@Override
	public JsonObject toJson() {
		return super.toJson().put("deviceId", deviceId);
	}
}
