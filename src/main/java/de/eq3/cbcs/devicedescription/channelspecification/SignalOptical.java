package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Optical signals a device can show, one per wire value.
 */
public enum SignalOptical {
	SIGNAL_0, SIGNAL_1, SIGNAL_2, SIGNAL_3, SIGNAL_4, SIGNAL_5, SIGNAL_6, SIGNAL_7;

	public static String[] getNames() {
		// A name's position in the array is its wire value, 0 to 7.
		return EnumNames.of(values());
	}
}
