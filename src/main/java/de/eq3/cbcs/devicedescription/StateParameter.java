package de.eq3.cbcs.devicedescription;

import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;

/**
 * A value a device channel reports or takes. The trailing bytes, when given, place the value in a
 * direct execution command: the command code, the data index, the data type, the occurrence of
 * that data type and a further position byte, in the order the factories pass them.
 */
public class StateParameter extends DeviceParameter {

	/**
	 * The location bytes are varargs, so callers that place no command, like these factories, pass
	 * none and get an empty array.
	 */
	public StateParameter(String name, LogicalType logicalType, PhysicalType physicalType, IOOperations operations,
			ITypeConverter typeConverter, Object defaultValue, Object minValue, Object maxValue, byte... commandLocation)
			throws NoSuchTypeConverterException {
		super(name, logicalType, physicalType, operations, typeConverter, defaultValue, minValue, maxValue);
	}
}
