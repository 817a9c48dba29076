package de.eq3.cbcs.vertx.eventbus.dto.objects;

import io.vertx.core.json.JsonObject;

/**
 * An event bus message naming an access point; the messages about something at one access point
 * extend it.
 */
public class AccessPointDTO {

	private String accessPointId;

	public AccessPointDTO() {
	}

	public AccessPointDTO(String accessPointId) {
		this.accessPointId = accessPointId;
	}

	public void init(JsonObject json) {
		// Reads only accessPointId; a message without that key leaves it null.
		accessPointId = json.getString("accessPointId");
	}

	public String getAccessPointId() {
		return accessPointId;
	}

	public JsonObject toJson() {
		return new JsonObject().put("accessPointId", accessPointId);
	}
}
