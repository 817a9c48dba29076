package de.eq3.cbcs.devicedescription.typeconversion.converter;

/**
 * Decodes a signed scaled integer of the given bit count into an Integer.
 */
public class IntegerToSignedInteger extends IntegerToInteger {

	/**
	 * A bits of 0 or less decodes the value as unsigned.
	 */
	public IntegerToSignedInteger(double factor, double offset, int bits) {
		super(factor, offset, bits);
	}
}
