/*
 * Checks the maintenance configuration table that MaintenanceConfigurationParameterFactory fills.
 * The read helper places given bytes at a parameter's index byte in an otherwise zero report, cuts
 * out the bytes the parameter spans, shifts its bit field into place and converts it, as the
 * service report handling does. The tests compare the result with expected logical values for
 * fields that share one byte, whole-byte and multi-byte values, and wire values that have no name
 * and must throw.
 */
package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.IOOperations;
import de.eq3.cbcs.devicedescription.LogicalType;
import de.eq3.cbcs.devicedescription.PhysicalType;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

public class MaintenanceConfigurationParameterFactoryTest {

	/**
	 * A fresh table for each test, since JUnit 4 makes a new instance per test method and fill
	 * runs before each.
	 */
	private final HashMap<ParameterMapKey, ConfigurationParameter> table = new HashMap<>();

	@Before
	public void fill() throws Exception {
		MaintenanceConfigurationParameterFactory.fillParameterList(table);
	}

	/**
	 * Reads a parameter from a service report whose bytes from the parameter's index byte on are
	 * given, the way the service report handling does.
	 */
	private Object read(String name, String variant, int... bytes) throws ConversionException {
		ConfigurationParameter parameter = table.get(new ParameterMapKey(name, variant));
		// Bytes before the index byte stay zero; a name and variant missing from the table leave
		// parameter null and stop the test with a NullPointerException.
		byte[] report = new byte[parameter.getIndexByte() + bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			report[parameter.getIndexByte() + i] = (byte) bytes[i];
		}
		// The span is the whole bytes plus one byte for any bit field, plus one more when the
		// field runs past bit 7: starting at bit 6 with 4 bits and no whole bytes gives 0 + 1 + 1
		// = 2 bytes.
		int length = parameter.getLengthByte();
		if (parameter.getLengthBit() != 0 || parameter.getIndexBit() != 0) {
			length++;
		}
		if (parameter.getLengthBit() + parameter.getIndexBit() > 8) {
			length++;
		}
		// copyOfRange pads with zeros when fewer bytes were given than the parameter spans.
		byte[] data = Arrays.copyOfRange(report, parameter.getIndexByte(), parameter.getIndexByte() + length);
		return parameter.getTypeConverter().convertPhysicalToLogical(parameter.shiftPhysicalToLogical(data));
	}

	@Test
	public void filledTableDecodesServiceReport() throws Exception {
		assertEquals(2.2, read("LOW_BAT_LIMIT", "oneAAA", 22));
		// bitFieldsShareTheirByte expects the same -60 from 0xFC, so bit 7 is not part of this
		// field.
		assertEquals(-60, read("UTC_OFFSET", "default", 0x7C));
		// Both DST_END fields are read from the same byte 0x51, one giving a week name and the
		// other a month number.
		assertEquals("LAST", read("DST_END_WEEK_OF_MONTH", "default", 0x51));
		assertEquals(1, read("DST_END_MONTH", "default", 0x51));
	}

	@Test
	public void bitFieldsShareTheirByte() throws Exception {
		// bit index counted from the least significant bit, other bits of the byte ignored
		assertEquals(-60, read("UTC_OFFSET", "default", 0xFC));
		// One byte 0x04 reads true for one flag and false for another, so each flag looks only at
		// its own bits; the weekday pair and the delay unit and value below share a byte the same
		// way.
		assertEquals(true, read("DAYLIGHT_SAVINGS_TIME", "default", 0x04));
		assertEquals(false, read("ENABLE_ROUTING", "default", 0x04));
		assertEquals("SATURDAY", read("DST_END_DAY_OF_WEEK", "default", 0x32));
		assertEquals("TUESDAY", read("DST_START_DAY_OF_WEEK", "default", 0x32));
		assertEquals("M", read("WEB_SOCKET_CONNECTION_DELAY_UNIT", "default", 0x85));
		assertEquals(5, read("WEB_SOCKET_CONNECTION_DELAY_VALUE", "default", 0x85));
		// Expected false from 0xFE, where bit 0 is the only clear bit.
		assertEquals(false, read("ROUTER_MODULE_ENABLED", "default", 0xFE));
		// a field crossing into the next byte: bits 6 and 7 of the low byte, bits 0 and 1 above
		ConfigurationParameter crossing = new ConfigurationParameter("X", LogicalType.INTEGER, PhysicalType.INTEGER,
				new IOOperations(IOOperations.READ), null, 0, 0, 6, 0, 4, 0, 0, 15);
		// Trace: bits 6 and 7 of C0 are 1 and 1, bits 0 and 1 of FD are 1 and 0, giving binary
		// 0111 = 0x07, so the later byte holds the low bits.
		assertArrayEquals(new byte[] { 0x07 }, crossing.shiftPhysicalToLogical(new byte[] { (byte) 0xFD, (byte) 0xC0 }));
	}

	@Test
	public void wholeByteValues() throws Exception {
		// FD12 is -750 as a signed 16-bit number and is expected as -7.5; below, 0x80 as a signed
		// byte is -128.
		assertEquals(-7.5, read("LONGITUDE", "default", 0xFD, 0x12));
		assertEquals(-128, read("OVERTEMP_LEVEL", "list0", 0x80));
		assertEquals(120, read("DST_START_TIME", "default", 8));
		assertEquals(0.5, read("ON_MIN_LEVEL", "default", 100));
		// The four bytes 00 01 11 70 read big-endian are 0x11170 = 70000.
		assertEquals(70000, read("CYCLIC_INFO_MSG_OVERDUE_THRESHOLD", "default", 0, 1, 0x11, 0x70));
		assertEquals("STUBS", read("BUS_MODE", "default", 2));
		assertEquals("RIGHT", read("MOUNTING_ORIENTATION", "default", 2));
		// The thirteen leading zero bytes do not show in the expected dotted address.
		assertEquals("239.255.0.1", read("BACKBONE_MULTICAST_ADDRESS", "IPv4", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 239, 255, 0, 1));
		// Characters are passed as their char codes, one byte each.
		assertEquals("a.b", read("UPDATE_SERVER_URL", "default", 'a', '.', 'b'));
	}

	@Test
	public void undecodableValues() {
		for (String[] key : new String[][] { { "BUS_MODE", "default" }, { "MOUNTING_ORIENTATION", "default" } }) {
			try {
				// read throws before fail runs when a value has no name; if it returns, fail
				// raises an AssertionError, which this catch does not take, so the test fails.
				fail("decoded to " + read(key[0], key[1], 3));
			} catch (ConversionException expected) {
				// no name for wire value 3
			}
		}
		try {
			// The converter is called directly with three zero bytes, without the read helper and
			// its bit shifting.
			fail("decoded to " + table.get(new ParameterMapKey("BACKBONE_MULTICAST_ADDRESS", "IPv4")).getTypeConverter()
					.convertPhysicalToLogical(new byte[3]));
		} catch (ConversionException expected) {
			// fewer than four bytes
		}
	}
}
