package de.eq3.cbcs.devicedescription.channelspecification;

/**
 * Acoustic signals a device can play, one per wire value.
 */
public enum SignalAcoustic {
	SIGNAL_0, SIGNAL_1, SIGNAL_2, SIGNAL_3, SIGNAL_4, SIGNAL_5, SIGNAL_6, SIGNAL_7;

	public static String[] getNames() {
		return EnumNames.of(values());
	}

	/**
	 * Notifications select from the same signals as alarms.
	 */
	public static String[] getNotificationNames() {
		// Returns a new array on each call, so callers may change it.
		return getNames();
	}
}
