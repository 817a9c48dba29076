package de.eq3.cbcs.devicedescription;

/**
 * The type of a parameter's value as the server and the backend see it.
 */
public enum LogicalType {
	/**
	 * ENUM has no plain converter; its parameters must bring their own.
	 */
	BOOLEAN, INTEGER, FLOAT, ENUM, STRING
}
