package de.eq3.cbcs.server.core.otau.util;

import de.eq3.cbcs.devicemanagement.HMIPDevice;
import de.eq3.cbcs.devicemanagement.HMIPDeviceFirmwareLiveUpdateState;

/**
 * Keeps a device's available firmware version and live server update state in line with the
 * version the device reports as available to it.
 */
public class VersionChecker {

	/**
	 * Stores the available version (packed major &lt;&lt; 16 | minor &lt;&lt; 8 | patch) and, for
	 * a live server updateable device that is not updating, sets UPDATE_AVAILABLE when the
	 * version is above the device type's firmware version, UP_TO_DATE otherwise.
	 *
	 * @return whether the device changed
	 */
	public static boolean checkAndUpdateLiveServerUpdateState(HMIPDevice device, int availableVersion) {
		// Compared before storing, because the setter overwrites the old value.
		boolean dirty = device.getAvailableFirmwareVersion() != availableVersion;
		device.setAvailableFirmwareVersion(availableVersion);
		// A device that is updating keeps UPDATE_IN_PROGRESS; only its available version is
		// stored.
		if (device.getDeviceType().isLiveServerUpdateable()
				&& device.getLiveServerUpdateState() != HMIPDeviceFirmwareLiveUpdateState.UPDATE_IN_PROGRESS) {
			// Example: with a type firmware of 0x010203 (1.2.3), an available 0x010300 (1.3.0)
			// gives UPDATE_AVAILABLE, and an available 0x010203 gives UP_TO_DATE.
			HMIPDeviceFirmwareLiveUpdateState state = availableVersion > device.getDeviceType().getFirmwareVersion()
					? HMIPDeviceFirmwareLiveUpdateState.UPDATE_AVAILABLE : HMIPDeviceFirmwareLiveUpdateState.UP_TO_DATE;
			dirty |= state != device.getLiveServerUpdateState();
			device.setLiveServerUpdateState(state);
		}
		return dirty;
	}
}
