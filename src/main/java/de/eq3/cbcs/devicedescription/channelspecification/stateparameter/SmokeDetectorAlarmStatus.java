package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * Alarm states of a smoke detector, one per wire value.
 */
public enum SmokeDetectorAlarmStatus {
	STATUS_0, STATUS_1, STATUS_2, STATUS_3;

	public static String[] getNames() {
		// Each call builds a new array, indexed by wire value.
		return EnumNames.of(values());
	}
}
