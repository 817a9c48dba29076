package de.eq3.cbcs.protocol.hmip.application;

/**
 * What a device asks for in a time request: the current local time (with the offset of the
 * server's time zone) or the current UTC time.
 */
public class TimeMasterRequestData {

	/**
	 * False asks for UTC, for which the reply's offset is 0.
	 */
	private final boolean currentLocalTime;

	public TimeMasterRequestData(boolean currentLocalTime) {
		this.currentLocalTime = currentLocalTime;
	}

	public boolean getCurrentLocalTime() {
		return currentLocalTime;
	}
}
