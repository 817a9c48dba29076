package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import de.eq3.cbcs.devicedescription.channelspecification.EnumNames;

/**
 * Speeds of a shading motor, one per wire value from 1 up.
 */
public enum ShadingSpeed {
	/**
	 * The wire value is the ordinal plus one: SPEED_3 is sent as 3.
	 */
	SPEED_1, SPEED_2, SPEED_3;

	public static String[] getNames() {
		return EnumNames.of(values());
	}
}
