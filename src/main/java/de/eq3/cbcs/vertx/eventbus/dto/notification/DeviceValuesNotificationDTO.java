package de.eq3.cbcs.vertx.eventbus.dto.notification;

import java.util.HashMap;
import java.util.Map;

import io.vertx.core.json.JsonObject;

/**
 * Device-wide values of a device keyed by parameter name, for example those of a service report.
 */
public class DeviceValuesNotificationDTO extends DeviceNotificationDTO {

	private final Map<String, Object> values;

	public DeviceValuesNotificationDTO(String accessPointId, String deviceId, String callerId, int requestId,
			BackendNotificationType notificationType, Map<String, Object> values) {
		super(accessPointId, deviceId, callerId, requestId, notificationType);
		// Copied so that later changes to the caller's map do not reach this message; a null map
		// throws NullPointerException.
		this.values = new HashMap<>(values);
	}

	@Override
	public JsonObject toJson() {
		return super.toJson().put("values", new JsonObject(values));
	}
}
