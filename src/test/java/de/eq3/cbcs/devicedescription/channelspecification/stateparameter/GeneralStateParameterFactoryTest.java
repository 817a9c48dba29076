/*
 * Checks the state parameters GeneralStateParameterFactory fills by passing wire bytes through
 * each parameter's type converter and comparing with the expected logical value or a
 * ConversionException. The static decode and assertFails helpers are shared with
 * CommonStateParameterFactoryTest. The tests cover scaling and sign, time units, boolean masks and
 * patterns, enumerations and malformed input.
 */
package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;
import de.eq3.cbcs.devicedescription.typeconversion.converter.IntegerToInteger;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

public class GeneralStateParameterFactoryTest {

	private final HashMap<ParameterMapKey, StateParameter> table = new HashMap<>();

	@Before
	public void fill() throws Exception {
		GeneralStateParameterFactory.fillStateParameterList(table);
	}

	private Object decode(String name, String variant, int... bytes) throws ConversionException {
		return decode(table.get(new ParameterMapKey(name, variant)).getTypeConverter(), bytes);
	}

	/**
	 * Each int is narrowed to its low byte, so 0xC8 becomes the byte -56; the bytes reach the
	 * converter as given, with no bit shifting.
	 */
	static Object decode(ITypeConverter converter, int... bytes) throws ConversionException {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			data[i] = (byte) bytes[i];
		}
		return converter.convertPhysicalToLogical(data);
	}

	static void assertFails(ITypeConverter converter, int... bytes) {
		try {
			// decode throws before fail runs when conversion is refused; if it returns, fail
			// raises an AssertionError, which the catch does not take, so the test fails.
			fail("decoded to " + decode(converter, bytes));
		} catch (ConversionException expected) {
			// expected
		}
	}

	private void assertFails(String name, String variant, int... bytes) {
		assertFails(table.get(new ParameterMapKey(name, variant)).getTypeConverter(), bytes);
	}

	@Test
	public void filledTableDecodesWireValues() throws Exception {
		assertEquals(1.0, decode("LEVEL", "default", 0xC8));
		// Compared with a tolerance, since the scaled double need not be exact.
		assertEquals(49.99, (Double) decode("FREQUENCY", "default", 0x0F, 0xFF), 1e-9);
		assertEquals("ERROR_FILE_SYSTEM", decode("ERROR_CODE_STATUS", "mp3p", 2));
		assertFails("ERROR_CODE_STATUS", "mp3p", 6);
		// 0x02 and its complement 0xFD give true and false, so only bit 1 decides.
		assertEquals(true, decode("ERROR_OVERHEAT", "default", 0x02));
		assertEquals(false, decode("ERROR_OVERHEAT", "default", 0xFD));
	}

	@Test
	public void scalingAndSign() throws Exception {
		// raw = logical x factor + offset, signed forms sign-extended from their bit count
		assertEquals(29.52, (Double) decode("FREQUENCY", "default", 0xF8, 0x00), 1e-9);
		// The raw value is read as signed: 0x07FF gives the largest result, 70.47, while 0xF800,
		// larger as an unsigned number, gives the smallest, 29.52.
		assertEquals(70.47, (Double) decode("FREQUENCY", "default", 0x07, 0xFF), 1e-9);
		// 0x61A8 is 25000 and is expected as 0.5.
		assertEquals(0.5, decode("LEVEL", "shade", 0x61, 0xA8));
		assertEquals(15, decode("INTERVAL", "default", 2));
		assertEquals(22.5, decode("WIND_DIR", "default", 9));
		// times: unit in the top two bits (S, M, H, 10MS), value in the low 14 bits
		assertEquals(120.0, decode("RAMP_TIME", "default", 0x40, 0x02));
		assertEquals(0.5, (Double) decode("ON_TIME", "default", 0xC0, 0x32), 1e-9);
	}

	@Test
	public void booleansByMaskPatternOrPlain() throws Exception {
		assertEquals(true, decode("SABOTAGE", "default", 0x01, 0x00));
		// SABOTAGE is matched against a pattern rather than tested for non-zero: 0x02 is non-zero
		// yet reads false.
		assertEquals(false, decode("SABOTAGE", "default", 0x02));
		// STATE compares with its all-zero false pattern, whatever the length
		assertEquals(true, decode("STATE", "default", 0x00, 0x00, 0x00, 0xC8));
		assertEquals(true, decode("STATE", "default", 0x64));
		assertEquals(false, decode("STATE", "default", 0x00));
		// no converter: the plain one of the logical type
		assertEquals(true, decode("MOTION", "default", 0x01));
		assertEquals(false, decode("ZONE_1_ACTIVE", "default", 0x00));
		assertEquals(12.0, decode("CURRENT", "default", 12));
		assertEquals(3, decode("SECTION", "default", 3));
	}

	@Test
	public void enumerationsByPositionOrPairedValue() throws Exception {
		assertEquals("UNLOCKED", decode("LOCK_TARGET_LEVEL", "default", 200));
		assertEquals("POSITION_UNKNOWN", decode("DOOR_STATE", "default", 7));
		// Wire values without a name, such as 3 for DOOR_STATE and 0 for SHADING_SPEED, throw a
		// ConversionException.
		assertFails("DOOR_STATE", "default", 3);
		assertEquals("SPEED_1", decode("SHADING_SPEED", "default", 1));
		assertFails("SHADING_SPEED", "default", 0);
		assertEquals("BEHAVIOUR_3", decode("COLOR_BEHAVIOUR", "default", 0x30));
		assertEquals("YELLOW", decode("COLOR", "nibble", 6));
		// the extended COLOR variants take the whole 4-bit field, the plain ones stop at 7
		assertEquals("COLOR_10", decode("COLOR", "readOnlyExtended", 10));
		assertEquals("COLOR_10", decode("COLOR", "defaultExtended", 10));
		assertFails("COLOR", "readOnly", 10);
		assertEquals("LONG_KEY_PRESS_START", decode("ACCESS_POINT_KEYPRESS", "default", 1));
	}

	@Test
	public void errors() throws Exception {
		// The converter refuses both an empty input and eight bytes.
		assertFails("LEVEL", "default");
		assertFails("LEVEL", "default", 1, 2, 3, 4, 5, 6, 7, 8);
		assertFails("SABOTAGE", "default");
		// A byte 0x80, outside 7-bit ASCII, is refused, while a zero byte ends the string, so the
		// 'c' after it is dropped.
		assertFails("DISPLAY_DATA_STRING", "default", 'a', 0x80);
		assertEquals("ab", decode("DISPLAY_DATA_STRING", "default", 'a', 'b', 0, 'c'));
		// Used directly, without a table entry; four 0xFF bytes must be refused.
		assertFails(new IntegerToInteger(), 0xFF, 0xFF, 0xFF, 0xFF);
		try {
			// The constructor itself throws NoSuchTypeConverterException, so fail is reached only
			// if construction succeeds.
			new StateParameter("X", LogicalType.ENUM, PhysicalType.INTEGER, new IOOperations(IOOperations.READ), null, "A", "A", "A");
			fail();
		} catch (NoSuchTypeConverterException expected) {
			// an enumeration needs its names
		}
	}
}
