package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * States of a channel's process flag, one per value of its 1-bit field.
 */
public enum ProcessState {
	/**
	 * Two constants fill the 1-bit field: STATE_1 is the bit set.
	 */
	STATE_0, STATE_1;

	public static String[] getNames() {
		return EnumNames.of(values());
	}
}
