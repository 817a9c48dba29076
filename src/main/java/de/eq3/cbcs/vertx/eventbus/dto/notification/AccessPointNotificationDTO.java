package de.eq3.cbcs.vertx.eventbus.dto.notification;

import io.vertx.core.json.JsonObject;

/**
 * A notification about an access point, published on "backend.notification.hmip". The other
 * notifications extend it and add their own fields to {@link #toJson()}.
 */
public class AccessPointNotificationDTO {

	protected String accessPointId;

	protected String callerId;

	protected int requestId;

	protected BackendNotificationType notificationType;

	/**
	 * Leaves every field null or 0, for notifications that are filled through setters afterwards.
	 */
	public AccessPointNotificationDTO() {
	}

	public AccessPointNotificationDTO(String accessPointId, String callerId, int requestId,
			BackendNotificationType notificationType) {
		this.accessPointId = accessPointId;
		this.callerId = callerId;
		this.requestId = requestId;
		this.notificationType = notificationType;
	}

	public String getAccessPointId() {
		return accessPointId;
	}

	public void setAccessPointId(String accessPointId) {
		this.accessPointId = accessPointId;
	}

	public JsonObject toJson() {
		return new JsonObject().put("accessPointId", accessPointId).put("callerId", callerId)
				.put("requestId", requestId)
				.put("notificationType", notificationType == null ? null : notificationType.name());
	}
}
