package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;

/**
 * Decodes a time of a direct execution command into seconds (Double). It has the duration layout
 * of the unit and value parameters: 16 bits, the unit (S, M, H, 10MS by position) in the top two
 * bits and the value in the low 14 bits.
 */
public class DoubleToDirectExecutionTime extends ScaledIntegerConverter {

	private static final double[] UNIT_SECONDS = { 1.0, 60.0, 3600.0, 0.01 };

	public DoubleToDirectExecutionTime() {
		super(1.0, 0.0, 0);
	}

	@Override
	public Object convertPhysicalToLogical(byte[] physicalValue) throws ConversionException {
		long raw = readRaw(physicalValue);
		// Guards the unit index: above 0xFFFF, raw >> 14 could exceed 3.
		if (raw > 0xFFFF) {
			throw new ConversionException("Time longer than 16 bits");
		}
		// Example: 0x4005 is unit 1 (minutes) with value 5, giving 300.0 seconds.
		return (raw & 0x3FFF) * UNIT_SECONDS[(int) (raw >> 14)];
	}
}
