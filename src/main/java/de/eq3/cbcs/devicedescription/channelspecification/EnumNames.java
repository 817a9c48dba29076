package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Gives the names of enum constants in declaration order, which the name enums keep in wire
 * order.
 */
public final class EnumNames {

	private EnumNames() {
	}

	public static String[] of(Enum<?>[] constants) {
		return of(constants, constants.length);
	}

	/**
	 * The names of the first count constants.
	 */
	public static String[] of(Enum<?>[] constants, int count) {
		// A count above constants.length throws ArrayIndexOutOfBoundsException; a count of zero
		// gives an empty array.
		String[] names = new String[count];
		for (int i = 0; i < count; i++) {
			names[i] = constants[i].name();
		}
		return names;
	}

	/**
	 * The wire values 0 to count - 1, each shifted left by the given bit index.
	 */
	public static int[] values(int count, int bitIndex) {
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			// Example: count 3 and bit index 4 give 0, 16, 32.
			values[i] = i << bitIndex;
		}
		return values;
	}
}
