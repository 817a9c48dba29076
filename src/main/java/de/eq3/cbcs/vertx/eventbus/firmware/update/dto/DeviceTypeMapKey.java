package de.eq3.cbcs.vertx.eventbus.firmware.update.dto;

import io.vertx.core.shareddata.Shareable;

/**
 * Key of the device type table: a manufacturer code and the manufacturer's device type.
 */
public class DeviceTypeMapKey implements Shareable {

	/**
	 * Both fields are final, so a stored key's hash never changes.
	 */
	private final int manufacturer;

	private final int type;

	public DeviceTypeMapKey(int manufacturer, int type) {
		this.manufacturer = manufacturer;
		this.type = type;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DeviceTypeMapKey)) {
			return false;
		}
		DeviceTypeMapKey key = (DeviceTypeMapKey) other;
		return manufacturer == key.manufacturer && type == key.type;
	}

	@Override
	public int hashCode() {
		// Equal keys hash alike; manufacturer 1 with type 2 gives 31 + 2 = 33.
		return 31 * manufacturer + type;
	}
}
