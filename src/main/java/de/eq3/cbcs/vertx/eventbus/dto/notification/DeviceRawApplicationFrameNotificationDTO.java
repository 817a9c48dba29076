package de.eq3.cbcs.vertx.eventbus.dto.notification;

import de.eq3.cbcs.util.core.ByteArrayUtils;

import io.vertx.core.json.JsonObject;

/**
 * The raw payload of an application frame from a device, passed on without decoding (hex).
 */
public class DeviceRawApplicationFrameNotificationDTO extends DeviceNotificationDTO {

	private byte[] applicationFramePayloadRaw;

	/**
	 * A notification that answers no request: no caller id, request id 0.
	 */
	public DeviceRawApplicationFrameNotificationDTO(String accessPointId, String deviceId,
			BackendNotificationType notificationType) {
		this(accessPointId, deviceId, null, 0, notificationType);
	}

	public DeviceRawApplicationFrameNotificationDTO(String accessPointId, String deviceId, String callerId,
			int requestId, BackendNotificationType notificationType) {
		super(accessPointId, deviceId, callerId, requestId, notificationType);
	}

	public void setApplicationFramePayloadRaw(byte[] applicationFramePayloadRaw) {
		// The array is kept as given, so changes made to it before toJson show up in the message.
		this.applicationFramePayloadRaw = applicationFramePayloadRaw;
	}

	@Override
	public JsonObject toJson() {
		// Sent as upper-case hex; bytes 0x0A 0xFF give "0AFF". An unset payload becomes JSON null.
		return super.toJson().put("applicationFramePayloadRaw",
				applicationFramePayloadRaw == null ? null : ByteArrayUtils.getHexString(applicationFramePayloadRaw));
	}
}
