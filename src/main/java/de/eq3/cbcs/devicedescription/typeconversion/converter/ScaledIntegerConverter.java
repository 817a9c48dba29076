package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;

/**
 * Base of the converters whose wire value is a big-endian integer with raw = logical x factor +
 * offset. The value is unsigned unless a bit count is given; then it is signed and sign-extended
 * from that many bits.
 */
public abstract class ScaledIntegerConverter implements ITypeConverter {

	private final double factor;
	private final double offset;
	private final int signedBits;

	protected ScaledIntegerConverter(double factor, double offset, int signedBits) {
		this.factor = factor;
		this.offset = offset;
		this.signedBits = signedBits;
	}

	/**
	 * The wire value as a number, before scaling.
	 */
	protected long readRaw(byte[] physicalValue) throws ConversionException {
		// At most 7 bytes keeps the unsigned value below 2^56, so it never turns negative in a
		// long. Null and empty input are rejected as well.
		if (physicalValue == null || physicalValue.length == 0 || physicalValue.length > 7) {
			throw new ConversionException("No integer of 1 to 7 bytes");
		}
		long raw = 0;
		for (byte b : physicalValue) {
			raw = (raw << 8) | (b & 0xFF);
		}
		if (signedBits > 0) {
			// Only the low bits count. Example with 12 bits: 0x0FFF becomes -1 and 0x0800 becomes
			// -2048.
			raw &= (1L << signedBits) - 1;
			if ((raw & (1L << (signedBits - 1))) != 0) {
				raw -= 1L << signedBits;
			}
		}
		return raw;
	}

	/**
	 * logical = (raw - offset) / factor
	 */
	protected double readLogical(byte[] physicalValue) throws ConversionException {
		// Example: raw 250 with offset 50 and factor 2 gives 100.
		return (readRaw(physicalValue) - offset) / factor;
	}
}
