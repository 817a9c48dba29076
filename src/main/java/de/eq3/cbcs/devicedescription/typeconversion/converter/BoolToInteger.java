package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;

/**
 * Decodes a Boolean. With a mask it is true when a masked bit of the first byte is set. With a
 * true and a false pattern it is false when the value equals the false pattern as a number, and
 * true otherwise (the true pattern is what a write sends).
 */
public class BoolToInteger extends ScaledIntegerConverter {

	private final byte mask;
	private final byte[] falseValue;

	public BoolToInteger(byte mask) {
		super(1.0, 0.0, 0);
		this.mask = mask;
		this.falseValue = null;
	}

	public BoolToInteger(byte[] trueValue, byte[] falseValue) {
		super(1.0, 0.0, 0);
		this.mask = 0;
		this.falseValue = falseValue;
	}

	@Override
	public Object convertPhysicalToLogical(byte[] physicalValue) throws ConversionException {
		if (falseValue != null) {
			// Compared as numbers, not as arrays, so any value other than the false pattern
			// decodes to true.
			return readRaw(physicalValue) != readRaw(falseValue);
		}
		if (physicalValue == null || physicalValue.length == 0) {
			throw new ConversionException("No byte to test");
		}
		// Example: mask 0x04 with byte 0x06 gives true; byte 0x03 gives false.
		return (physicalValue[0] & mask) != 0;
	}
}
