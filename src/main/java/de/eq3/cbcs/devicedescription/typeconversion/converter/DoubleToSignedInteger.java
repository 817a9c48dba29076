package de.eq3.cbcs.devicedescription.typeconversion.converter;

/**
 * Decodes a signed scaled integer of the given bit count into a Double.
 */
public class DoubleToSignedInteger extends DoubleToInteger {

	public DoubleToSignedInteger(double factor, double offset, int bits) {
		// Only the bit count differs; decoding is inherited from DoubleToInteger.
		super(factor, offset, bits);
	}
}
