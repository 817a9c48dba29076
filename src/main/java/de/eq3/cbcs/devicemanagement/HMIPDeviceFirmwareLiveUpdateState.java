package de.eq3.cbcs.devicemanagement;

/**
 * Where a device stands in a live firmware update.
 */
public enum HMIPDeviceFirmwareLiveUpdateState {
	/**
	 * NOT_SUPPORTED is the state a new HMIPDevice starts in.
	 */
	NOT_SUPPORTED,
	UP_TO_DATE,
	UPDATE_AVAILABLE,
	UPDATE_IN_PROGRESS
}
