package de.eq3.cbcs.devicedescription;

import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.AsciiStringToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.BoolToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.DoubleToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IntegerToInteger;

/**
 * Base of state and configuration parameters: their name and the converter that decodes the wire
 * value. A parameter made without a converter gets the plain converter of its logical type; the
 * other values the tables give are not read by this program.
 */
public abstract class DeviceParameter {

	private final String name;
	private final ITypeConverter typeConverter;

	protected DeviceParameter(String name, LogicalType logicalType, PhysicalType physicalType, IOOperations operations,
			ITypeConverter typeConverter, Object defaultValue, Object minValue, Object maxValue) throws NoSuchTypeConverterException {
		this.name = name;
		// Only a null converter falls back. For ENUM the fallback throws
		// NoSuchTypeConverterException, so such a parameter fails when it is built.
		this.typeConverter = typeConverter != null ? typeConverter : plainConverter(logicalType);
	}

	/**
	 * An ENUM has no plain converter: its names must be given.
	 */
	private static ITypeConverter plainConverter(LogicalType logicalType) throws NoSuchTypeConverterException {
		switch (logicalType) {
		case BOOLEAN:
			// Decodes to false only for a value equal to 0; a write sends 1.
			return new BoolToInteger(new byte[] { 1 }, new byte[] { 0 });
		case INTEGER:
			return new IntegerToInteger();
		case FLOAT:
			return new DoubleToInteger(1.0, 0.0);
		case STRING:
			// No length limit: the no-argument constructor allows up to Integer.MAX_VALUE
			// characters.
			return new AsciiStringToInteger();
		default:
			throw new NoSuchTypeConverterException("plain converter for " + logicalType);
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * Never null.
	 */
	public ITypeConverter getTypeConverter() {
		return typeConverter;
	}
}
