/*
 * Decodes an unsigned scaled wire value into a Double, leaving all decoding to the inherited
 * readLogical with the given factor and offset.
 */
package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;

/**
 * Decodes an unsigned scaled integer into a Double.
 */
public class DoubleToInteger extends ScaledIntegerConverter {

	public DoubleToInteger(double factor, double offset) {
		// Zero signed bits keeps the value unsigned; DoubleToSignedInteger passes its bit count
		// instead.
		this(factor, offset, 0);
	}

	protected DoubleToInteger(double factor, double offset, int signedBits) {
		super(factor, offset, signedBits);
	}

	@Override
	public Object convertPhysicalToLogical(byte[] physicalValue) throws ConversionException {
		return readLogical(physicalValue);
	}
}
