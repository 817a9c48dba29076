package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Numbers of repetitions of a signal, one per wire value 0 to 15.
 */
public enum Repetitions {
	REPETITIONS_0, REPETITIONS_1, REPETITIONS_2, REPETITIONS_3, REPETITIONS_4, REPETITIONS_5, REPETITIONS_6, REPETITIONS_7,
	REPETITIONS_8, REPETITIONS_9, REPETITIONS_10, REPETITIONS_11, REPETITIONS_12, REPETITIONS_13, REPETITIONS_14, REPETITIONS_15;

	/**
	 * The names of the first count wire values.
	 */
	public static String[] getNames(int count) {
		// The count may be at most 16. Names follow wire order, so REPETITIONS_n has value n.
		return EnumNames.of(values(), count);
	}
}
