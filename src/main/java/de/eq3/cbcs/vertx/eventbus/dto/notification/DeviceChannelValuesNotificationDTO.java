/*
 * Carries the values of one channel by parameter name; toJson adds the channel index and a nested
 * "values" object to the device notification JSON.
 */
package de.eq3.cbcs.vertx.eventbus.dto.notification;

import java.util.HashMap;
import java.util.Map;

import io.vertx.core.json.JsonObject;

/**
 * Values of one channel of a device, keyed by parameter name.
 */
public class DeviceChannelValuesNotificationDTO extends DeviceNotificationDTO {

	private final int channelIndex;

	private final Map<String, Object> values;

	public DeviceChannelValuesNotificationDTO(String accessPointId, String deviceId, int channelIndex, String callerId,
			int requestId, BackendNotificationType notificationType, Map<String, Object> values) {
		super(accessPointId, deviceId, callerId, requestId, notificationType);
		this.channelIndex = channelIndex;
		// Copied so that later changes to the caller's map do not alter this notification; a null
		// map throws a NullPointerException here.
		this.values = new HashMap<>(values);
	}

	@Override
	public JsonObject toJson() {
		return super.toJson().put("channelIndex", channelIndex).put("values", new JsonObject(values));
	}
}
