package de.eq3.cbcs.server.core.devicedescriptions;

import de.eq3.cbcs.devicedescription.DeviceType;

import io.vertx.core.shareddata.Shareable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The entries of the device type table for one manufacturer and device type, one per firmware
 * version they apply from; kept in the shared map "devicemanagement.hmip.devicetypes".
 */
public class ShareableDeviceTypeList implements Shareable {

	/**
	 * Copy-on-write lets readers iterate while the loader adds, without locking.
	 */
	private final List<DeviceType> deviceTypes = new CopyOnWriteArrayList<>();

	public void add(DeviceType deviceType) {
		deviceTypes.add(deviceType);
	}

	/**
	 * The entry for a device with that firmware version: the one with the highest starting
	 * version not above it, or null.
	 */
	public DeviceType getDeviceTypeByVersion(int version) {
		DeviceType found = null;
		for (DeviceType deviceType : deviceTypes) {
			if (deviceType.getFirmwareVersion() <= version
					&& (found == null || deviceType.getFirmwareVersion() > found.getFirmwareVersion())) {
				found = deviceType;
			}
		}
		return found;
	}
}
