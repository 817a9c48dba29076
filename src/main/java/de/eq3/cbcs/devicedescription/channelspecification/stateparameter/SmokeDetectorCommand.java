package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * Commands to a smoke detector, one per wire value.
 */
public enum SmokeDetectorCommand {
	/**
	 * Reordering these constants changes which wire value each name sends.
	 */
	COMMAND_0, COMMAND_1, COMMAND_2, COMMAND_3;

	public static String[] getNames() {
		return EnumNames.of(values());
	}
}
