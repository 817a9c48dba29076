package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * The status reported beside a measured value (the *_STATUS parameters), with the name lists of
 * the status parameters, each NORMAL first.
 */
public enum StateParameterStatus {
	/**
	 * This order does not fix wire values. Each list below numbers its names from 0, so EXTERNAL
	 * is 3 in getNorUnknOverExternalNames.
	 */
	NORMAL, UNKNOWN, OVERFLOW, UNDERFLOW, ERROR, INVALID, UNUSED, EXTERNAL;

	public static String[] getNorUnknNames() {
		return names(NORMAL, UNKNOWN);
	}

	public static String[] getNorUnknOverNames() {
		return names(NORMAL, UNKNOWN, OVERFLOW);
	}

	public static String[] getNorUnknOverUnderNames() {
		return names(NORMAL, UNKNOWN, OVERFLOW, UNDERFLOW);
	}

	public static String[] getNorUnknOverUnderErrNames() {
		return names(NORMAL, UNKNOWN, OVERFLOW, UNDERFLOW, ERROR);
	}

	public static String[] getNorUnknOverExternalNames() {
		return names(NORMAL, UNKNOWN, OVERFLOW, EXTERNAL);
	}

	/**
	 * A 16-bit shade level also reports INVALID and UNUSED.
	 */
	public static String[] getShadeLevelStateNames() {
		// Seven names, wire values 0 to 6; EXTERNAL is not among them.
		return names(NORMAL, UNKNOWN, OVERFLOW, UNDERFLOW, ERROR, INVALID, UNUSED);
	}

	private static String[] names(StateParameterStatus... states) {
		return EnumNames.of(states);
	}
}
