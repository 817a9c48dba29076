package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * Events sent to a smoke detector, one per wire value.
 */
public enum SmokeDetectorEvent {
	EVENT_0, EVENT_1, EVENT_2, EVENT_3;

	public static String[] getNames() {
		return EnumNames.of(values());
	}

	public static int[] getValues() {
		// With bit index 0 the values equal the ordinals, 0 to 3, unshifted.
		return EnumNames.values(values().length, 0);
	}
}
