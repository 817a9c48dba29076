package de.eq3.cbcs.server.core.devicemanagement;

import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.devicedescription.HMIPDeviceDescription;
import de.eq3.cbcs.devicemanagement.HMIPDevice;

import io.vertx.core.shareddata.Shareable;

/**
 * A device as kept with its access point in the shared map of access points.
 */
public class ShareableHMIPDevice extends HMIPDevice implements Shareable {

	/**
	 * Shareable, so the shared local map keeps this instance itself rather than a copy.
	 */
	public ShareableHMIPDevice(String id, HMIPDeviceDescription deviceDescription, String address, DeviceType deviceType) {
		super(id, deviceDescription, address, deviceType);
	}
}
