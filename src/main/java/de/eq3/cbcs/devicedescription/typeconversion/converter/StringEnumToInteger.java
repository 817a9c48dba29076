package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;

/**
 * Decodes an unsigned integer into the name paired with it: names and wire values are paired by
 * position, the wire values counting up from 0 (or from a given first value) unless given.
 */
public class StringEnumToInteger extends ScaledIntegerConverter {

	private final String[] names;
	private final int[] values;

	public StringEnumToInteger(String[] names) {
		this(names, 0);
	}

	public StringEnumToInteger(String[] names, int firstValue) {
		// Example: firstValue 3 with three names gives the wire values 3, 4 and 5.
		this(names, countFrom(firstValue, names.length));
	}

	public StringEnumToInteger(String[] names, int[] values) {
		super(1.0, 0.0, 0);
		this.names = names;
		this.values = values;
	}

	private static int[] countFrom(int firstValue, int count) {
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = firstValue + i;
		}
		return values;
	}

	@Override
	public Object convertPhysicalToLogical(byte[] physicalValue) throws ConversionException {
		long raw = readRaw(physicalValue);
		// Only positions present in both arrays count, and surplus names or values are ignored. On
		// a duplicate value the first name wins.
		for (int i = 0; i < names.length && i < values.length; i++) {
			if (values[i] == raw) {
				return names[i];
			}
		}
		throw new ConversionException("No name for wire value " + raw);
	}
}
