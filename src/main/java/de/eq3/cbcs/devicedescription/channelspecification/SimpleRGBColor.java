package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Colors of one bit each for red, green and blue (wire values 0 to 7: bit 2 red, bit 1 green, bit 0
 * blue). The extended set covers the whole 4-bit field, values 8 to 15 without a color name.
 */
public enum SimpleRGBColor {
	/**
	 * Declaration order is wire order, so RED (4) plus BLUE (1) mixes to PURPLE (5).
	 */
	BLACK, BLUE, GREEN, TURQUOISE, RED, PURPLE, YELLOW, WHITE,
	COLOR_8, COLOR_9, COLOR_10, COLOR_11, COLOR_12, COLOR_13, COLOR_14, COLOR_15;

	private static final int SIMPLE_COLORS = 8;

	public static String[] getNames(boolean extended) {
		return EnumNames.of(values(), extended ? values().length : SIMPLE_COLORS);
	}

	public static int[] getValues(boolean extended) {
		return EnumNames.values(extended ? values().length : SIMPLE_COLORS, 0);
	}
}
