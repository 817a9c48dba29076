package de.eq3.cbcs.devicedescription.channelspecification;

import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;

/**
 * Builds state parameters shared by several tables.
 */
public class StateParameterFactory {

	/**
	 * A read and event Boolean decoded by the plain converter: any non-zero value is true.
	 */
	public static StateParameter createReadEventBooleanIntegerParameter(String name) throws NoSuchTypeConverterException {
		// Default false, minimum false, maximum true. No converter is passed, so the BOOLEAN plain
		// converter decodes it.
		return new StateParameter(name, LogicalType.BOOLEAN, PhysicalType.INTEGER,
				new IOOperations((byte) (IOOperations.READ | IOOperations.EVENT)), null, false, false, true);
	}
}
