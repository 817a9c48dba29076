package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;

/**
 * Decodes an unsigned integer, scaled when a factor and offset are given, into an Integer
 * (rounded to the nearest whole number); a value beyond the Integer range is a ConversionException.
 */
public class IntegerToInteger extends ScaledIntegerConverter {

	public IntegerToInteger() {
		this(1.0, 0.0);
	}

	public IntegerToInteger(double factor, double offset) {
		this(factor, offset, 0);
	}

	protected IntegerToInteger(double factor, double offset, int signedBits) {
		super(factor, offset, signedBits);
	}

	@Override
	public Object convertPhysicalToLogical(byte[] physicalValue) throws ConversionException {
		// Math.round rounds half up, so a logical value of 2.5 gives 3 and -2.5 gives -2.
		long logical = Math.round(readLogical(physicalValue));
		// A long that changes when cast to int lies outside the Integer range; without this check
		// the cast would wrap silently.
		if (logical != (int) logical) {
			throw new ConversionException("Beyond the Integer range: " + logical);
		}
		return (int) logical;
	}
}
