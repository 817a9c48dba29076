package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * Results of a smoke detector test, one per wire value.
 */
public enum SmokeDetectorTestResult {
	/**
	 * Declaration order is wire order; new results go only at the end.
	 */
	RESULT_0, RESULT_1, RESULT_2, RESULT_3;

	public static String[] getNames() {
		return EnumNames.of(values());
	}
}
