package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Colors of e-paper text and background, in wire order. A two-color display uses the first two.
 */
public enum EpaperTextColor {
	BLACK, WHITE, RED;

	/**
	 * The names of the first count colors.
	 */
	public static String[] getNames(int count) {
		// A count above three throws ArrayIndexOutOfBoundsException in EnumNames.of.
		return EnumNames.of(values(), count);
	}
}
