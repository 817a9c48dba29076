package de.eq3.cbcs.server.core.vertx.dto.transaction;

import de.eq3.cbcs.vertx.eventbus.dto.objects.AccessPointDTO;

import io.vertx.core.json.JsonObject;

/**
 * Names a device of an access point by its radio address; an empty or missing address names none.
 */
public class DeviceAddressDTO extends AccessPointDTO {

	private byte[] deviceAddress;

	@Override
	public void init(JsonObject json) {
		super.init(json);
		// getBinary decodes the Base64 string in the JSON; a missing key leaves the address null.
		deviceAddress = json.getBinary("deviceAddress");
	}

	public byte[] getDeviceAddress() {
		return deviceAddress;
	}
}
