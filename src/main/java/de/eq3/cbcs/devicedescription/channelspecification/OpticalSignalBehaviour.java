package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Behaviours of an optical signal, one per wire value 0 to 10 (the valid range of the field).
 */
public enum OpticalSignalBehaviour {
	BEHAVIOUR_0, BEHAVIOUR_1, BEHAVIOUR_2, BEHAVIOUR_3, BEHAVIOUR_4, BEHAVIOUR_5, BEHAVIOUR_6, BEHAVIOUR_7, BEHAVIOUR_8,
	BEHAVIOUR_9, BEHAVIOUR_10;

	public static String[] getNames() {
		return EnumNames.of(values());
	}

	/**
	 * The wire values of the names when the field starts at the given bit.
	 */
	public static int[] getValues(int bitIndex) {
		// Example: with bit index 4, BEHAVIOUR_10 has the wire value 160 (10 << 4).
		return EnumNames.values(values().length, bitIndex);
	}
}
