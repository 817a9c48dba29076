/*
 * Adds the reported carrier sense level to the access point notification fields; toJson extends
 * the parent's JSON with one "carrierSense" number.
 */
package de.eq3.cbcs.vertx.eventbus.dto.notification;

import io.vertx.core.json.JsonObject;

/**
 * The carrier sense level an access point reported.
 */
public class AccessPointCarrierSenseNotificationDTO extends AccessPointNotificationDTO {

	private final float carrierSense;

	public AccessPointCarrierSenseNotificationDTO(String accessPointId, String callerId, int requestId,
			BackendNotificationType notificationType, float carrierSense) {
		super(accessPointId, callerId, requestId, notificationType);
		this.carrierSense = carrierSense;
	}

	@Override
	public JsonObject toJson() {
		// The level is kept as a float, so the JSON number has float precision.
		return super.toJson().put("carrierSense", carrierSense);
	}
}
