package de.eq3.cbcs.devicedescription;

/**
 * The type of a parameter's value on the wire.
 */
public enum PhysicalType {
	/**
	 * The only wire type, so every parameter declares it.
	 */
	INTEGER
}
