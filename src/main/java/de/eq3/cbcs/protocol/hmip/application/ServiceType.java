package de.eq3.cbcs.protocol.hmip.application;

/**
 * The kinds of service frame, with their wire values. The value is also the list number of the
 * parameters a report carries in the device's service description.
 */
public enum ServiceType {
	REPORT_DEVICE_INFO(1),
	REPORT_STATISTICS(2),
	REPORT_TESTSTATUS(3),
	REPORT_TEST_RESULT(4),
	EMC_DATA(5);

	/**
	 * The wire values start at 1 and differ from ordinal(), so look up by wire value through
	 * getValue.
	 */
	private final int value;

	ServiceType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
