package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * Commands of a self calibration, one per wire value.
 */
public enum SelfCalibrationCommand {
	COMMAND_0, COMMAND_1;

	public static String[] getNames() {
		// The index in the returned array is the command's wire value.
		return EnumNames.of(values());
	}
}
