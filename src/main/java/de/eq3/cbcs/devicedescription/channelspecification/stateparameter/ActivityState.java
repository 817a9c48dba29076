package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * States of a channel's activity, one per value of its 2-bit field.
 */
public enum ActivityState {
	/**
	 * Four constants fill the 2-bit field, values 0 to 3 exactly.
	 */
	STATE_0, STATE_1, STATE_2, STATE_3;

	public static String[] getNames() {
		return EnumNames.of(values());
	}
}
