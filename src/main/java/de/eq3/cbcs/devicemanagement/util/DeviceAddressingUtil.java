package de.eq3.cbcs.devicemanagement.util;

import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.util.core.ByteArrayUtils;

/**
 * Finds a device among the devices of an access point by its address.
 */
public class DeviceAddressingUtil {

	public static IDevice getDeviceForAddress(ShareableHMIPAccessPoint accessPoint, byte[] address) {
		// Matching is by exact string equality, so the hex string's case must agree with the
		// stored addresses.
		return getDeviceForAddress(accessPoint, ByteArrayUtils.getHexString(address));
	}

	/**
	 * The device with that address (upper-case hex), or null. The access point's id names the
	 * access point's own device.
	 */
	public static IDevice getDeviceForAddress(ShareableHMIPAccessPoint accessPoint, String address) {
		// Checked before the device list, so the access point's own device wins over a listed
		// device with the same address.
		if (accessPoint.getID().equals(address)) {
			return accessPoint.getAccessPointDevice();
		}
		for (IDevice device : accessPoint.getDevices()) {
			if (device.getAddress().equals(address)) {
				return device;
			}
		}
		return null;
	}
}
