package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * The colors of an optical signal's 4-bit color field: the simple RGB colors, wire values 0 to 7.
 */
public final class SimpleRGBColorOpticalSignal {

	private SimpleRGBColorOpticalSignal() {
	}

	public static String[] getNames() {
		// Only the eight named colors; values 8 to 15 get no name here.
		return SimpleRGBColor.getNames(false);
	}

	public static int[] getValues() {
		return SimpleRGBColor.getValues(false);
	}
}
