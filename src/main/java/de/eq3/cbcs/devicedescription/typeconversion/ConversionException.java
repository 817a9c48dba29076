package de.eq3.cbcs.devicedescription.typeconversion;

/**
 * Thrown when a wire value cannot be decoded by a type converter.
 */
public class ConversionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message; no cause is kept.
	 */
	public ConversionException(String message) {
		super(message);
	}
}
