package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.channelspecification.StateParameterFactory;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.DoubleToInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.DoubleToSignedInteger;
import de.eq3.cbcs.devicedescription.typeconversion.converter.StringEnumToInteger;

import java.util.HashMap;

/**
 * Builds the table of the state parameters that the application frame handling reads and writes
 * besides those of GeneralStateParameterFactory: the device-wide values of channel 0 and the
 * climate values. Each is read and event only, under the variant "default", with the encoding the
 * handling of the status data gives it.
 */
public class CommonStateParameterFactory {

	/**
	 * Adds the parameters to the given map, like GeneralStateParameterFactory.fillStateParameterList.
	 */
	public static void fillStateParameterList(HashMap<ParameterMapKey, StateParameter> stateParameterList)
			throws NoSuchTypeConverterException {
		// channel 0: the handling sets these directly, as Booleans and as RSSI in dBm (0 and below)
		for (String name : new String[] { "UNREACH", "LOW_BAT", "DUTY_CYCLE", "CONFIG_PENDING", "SWITCH_POINT_OCCURED",
				"PARTY_MODE", "BOOST_MODE", "FROST_PROTECTION" }) {
			// Each flag gets the shared read-and-event Boolean, so any non-zero value reads as
			// true.
			put(stateParameterList, StateParameterFactory.createReadEventBooleanIntegerParameter(name));
		}
		put(stateParameterList, create("RSSI_DEVICE", LogicalType.INTEGER, null, 0, -128, 0));
		put(stateParameterList, create("RSSI_PEER", LogicalType.INTEGER, null, 0, -128, 0));
		// one byte in tenths of a volt: overflow (0xFE) is reported as 25.3
		put(stateParameterList, create("OPERATING_VOLTAGE", LogicalType.FLOAT, new DoubleToInteger(10.0, 0.0), 0.0, 0.0, 25.2));

		// signed 16 bits in tenths: the 0x8001 and 0x8002 markers stand for 3276.8 and -3276.8
		put(stateParameterList, create("ACTUAL_TEMPERATURE", LogicalType.FLOAT, new DoubleToSignedInteger(10.0, 0.0, 16),
				0.0, -3276.8, 3276.7));
		// one byte in percent: overflow is reported as 101 and underflow as -1
		put(stateParameterList, create("HUMIDITY", LogicalType.INTEGER, null, 0, 0, 100));

		// 6 bits in half degrees: raw 10 is 5.0
		put(stateParameterList, create("SET_POINT_TEMPERATURE", LogicalType.FLOAT, new DoubleToInteger(2.0, 0.0), 0.0, 0.0, 31.5));
		// Same encoding as SET_POINT_TEMPERATURE: 63, the largest 6-bit value, is 31.5.
		put(stateParameterList, create("PARTY_SET_POINT_TEMPERATURE", LogicalType.FLOAT, new DoubleToInteger(2.0, 0.0), 0.0, 0.0,
				31.5));
		// 2 bits; mode 2 also sets the party set point
		put(stateParameterList, create("SET_POINT_MODE", LogicalType.INTEGER, null, 0, 0, 3));
		put(stateParameterList, create("ACTIVE_PROFILE", LogicalType.INTEGER, null, 0, 0, 7));
		// 11 bits: bits 2-0 of one byte, then the next byte
		put(stateParameterList, create("BOOST_TIME", LogicalType.INTEGER, null, 0, 0, 2047));
		// Same 11-bit layout as BOOST_TIME; 2047 is the largest 11-bit value.
		put(stateParameterList, create("QUICK_VETO_TIME", LogicalType.INTEGER, null, 0, 0, 2047));
		// four bytes: two bytes, a nibble and a byte
		put(stateParameterList, create("PARTY_TIME_START", LogicalType.INTEGER, null, 0, 0, Integer.MAX_VALUE));
		// Same four-byte layout as PARTY_TIME_START.
		put(stateParameterList, create("PARTY_TIME_END", LogicalType.INTEGER, null, 0, 0, Integer.MAX_VALUE));
		// 4 bits (3 bits on floor transceivers)
		put(stateParameterList, create("VALVE_STATE", LogicalType.INTEGER, null, 0, 0, 15));
		// one flag bit each
		put(stateParameterList, createEnumeration("WINDOW_STATE", "CLOSED", "OPEN"));
		// A clear flag is HEATING and a set flag is COOLING, by the position of the names.
		put(stateParameterList, createEnumeration("HEATING_COOLING", "HEATING", "COOLING"));

		// one byte scaled like LEVEL: 0xFE (overflow) is reported as 1.005
		put(stateParameterList, create("FLOW", LogicalType.FLOAT, new DoubleToInteger(200.0, 0.0), 0.0, 0.0, 1.005));
		// Wire 0 is NORMAL, 1 is UNKNOWN and 2 is OVERFLOW; the first name is also the default.
		put(stateParameterList, createEnumeration("FLOW_STATUS", StateParameterStatus.getNorUnknOverNames()));
	}

	private static void put(HashMap<ParameterMapKey, StateParameter> stateParameterList, StateParameter parameter) {
		// Every entry uses the variant "default", so a second parameter of the same name replaces
		// the first, including entries the map already held under that key.
		stateParameterList.put(new ParameterMapKey(parameter.getName(), "default"), parameter);
	}

	private static StateParameter create(String name, LogicalType logicalType, ITypeConverter converter, Object defaultValue,
			Object minValue, Object maxValue) throws NoSuchTypeConverterException {
		// Always wire type INTEGER with read plus event (0x05); a null converter falls back to the
		// plain converter of the logical type.
		return new StateParameter(name, logicalType, PhysicalType.INTEGER,
				new IOOperations((byte) (IOOperations.READ | IOOperations.EVENT)), converter, defaultValue, minValue, maxValue);
	}

	/**
	 * The names take the wire values 0, 1, ... by position; the first is default and minimum.
	 */
	private static StateParameter createEnumeration(String name, String... names) throws NoSuchTypeConverterException {
		// At least one name is needed, or names[0] throws ArrayIndexOutOfBoundsException; the last
		// name is the maximum.
		return create(name, LogicalType.ENUM, new StringEnumToInteger(names), names[0], names[0], names[names.length - 1]);
	}
}
