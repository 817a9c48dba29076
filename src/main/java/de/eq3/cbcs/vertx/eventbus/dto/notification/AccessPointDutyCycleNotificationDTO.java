package de.eq3.cbcs.vertx.eventbus.dto.notification;

import io.vertx.core.json.JsonObject;

/**
 * The aggregated duty cycle of an access point and the devices that report one through it.
 */
public class AccessPointDutyCycleNotificationDTO extends AccessPointNotificationDTO {

	private final float dutyCycle;

	public AccessPointDutyCycleNotificationDTO(String accessPointId, String callerId, int requestId,
			BackendNotificationType notificationType, float dutyCycle) {
		super(accessPointId, callerId, requestId, notificationType);
		this.dutyCycle = dutyCycle;
	}

	@Override
	public JsonObject toJson() {
		// The value is passed on as given; this class neither aggregates it nor checks its range.
		return super.toJson().put("dutyCycle", dutyCycle);
	}
}
