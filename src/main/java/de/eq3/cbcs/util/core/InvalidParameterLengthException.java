package de.eq3.cbcs.util.core;

/**
 * Thrown when bytes are read past the end of a byte array.
 */
public class InvalidParameterLengthException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The exception is checked, so every caller of readInt and readBytes must handle a short
	 * array.
	 */
	public InvalidParameterLengthException(String message) {
		super(message);
	}
}
