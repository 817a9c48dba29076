/*
 * Adds a device id to an access point DTO. The two-argument constructor builds one for sending,
 * and the no-argument constructor followed by init fills one from received JSON.
 */
package de.eq3.cbcs.server.core.vertx.dto.transaction;

import de.eq3.cbcs.vertx.eventbus.dto.objects.AccessPointDTO;

import io.vertx.core.json.JsonObject;

/**
 * Names a device of an access point by its id.
 */
public class DeviceIdDTO extends AccessPointDTO {

	private String deviceId;

	public DeviceIdDTO() {
	}

	public DeviceIdDTO(String accessPointId, String deviceId) {
		super(accessPointId);
		this.deviceId = deviceId;
	}

	@Override
	public void init(JsonObject json) {
		super.init(json);
		deviceId = json.getString("deviceId");
	}

	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public JsonObject toJson() {
		return super.toJson().put("deviceId", deviceId);
	}
}
