package de.eq3.cbcs.devicedescription.typeconversion;

/**
 * Thrown when a parameter needs a type converter that does not exist.
 */
public class NoSuchTypeConverterException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Thrown while a parameter is built, e.g. for an ENUM without a converter.
	 */
	public NoSuchTypeConverterException(String message) {
		super(message);
	}
}
