package de.eq3.cbcs.devicemanagement;

/**
 * Where a device stands in a background firmware update.
 */
public enum HMIPDeviceFirmwareUpdateState {
	/**
	 * UP_TO_DATE is the state a new HMIPDevice starts in.
	 */
	UP_TO_DATE,
	NEW_FIRMWARE_AVAILABLE,
	TRANSFERRING_FIRMWARE,
	READY_FOR_UPDATE
}
