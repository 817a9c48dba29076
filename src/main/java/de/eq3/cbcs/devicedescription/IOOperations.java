package de.eq3.cbcs.devicedescription;

/**
 * The operations a device allows on a parameter, as bit flags that can be OR-ed together.
 */
public class IOOperations {

	/**
	 * Each flag is its own bit, so READ | EVENT gives 0x05.
	 */
	public static final byte READ = 0x01;
	public static final byte WRITE = 0x02;
	public static final byte EVENT = 0x04;

	private final byte operations;

	public IOOperations(byte operations) {
		this.operations = operations;
	}
}
