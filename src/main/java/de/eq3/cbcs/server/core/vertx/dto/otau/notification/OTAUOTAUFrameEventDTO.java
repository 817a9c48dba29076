package de.eq3.cbcs.server.core.vertx.dto.otau.notification;

import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceRawApplicationFrameNotificationDTO;

/**
 * A raw over-the-air update frame of a device, published as a firmware update notification.
 */
public class OTAUOTAUFrameEventDTO extends DeviceRawApplicationFrameNotificationDTO {

	public OTAUOTAUFrameEventDTO(String accessPointId, String deviceId, String callerId, int requestId, byte[] frameData) {
		// The parent gets no payload; the frame bytes are set afterwards as the raw application
		// payload.
		super(accessPointId, deviceId, callerId, requestId, null);
		setApplicationFramePayloadRaw(frameData);
	}
}
