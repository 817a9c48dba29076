package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * Lock commands of a week program's target channel, one per wire value.
 */
public enum WeekProgramTargetChannelLock {
	/**
	 * Three locks, wire values 0 to 2 by declaration order.
	 */
	LOCK_0, LOCK_1, LOCK_2;

	public static String[] getNames() {
		return EnumNames.of(values());
	}
}
