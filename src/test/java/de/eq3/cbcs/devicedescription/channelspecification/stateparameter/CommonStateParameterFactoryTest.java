/*
 * Checks the table CommonStateParameterFactory fills: its size, decodings of climate wire values
 * through each parameter's converter, and that none of its keys also appears in the general table.
 * Decoding and failure checks reuse the static helpers of GeneralStateParameterFactoryTest, which
 * pass the bytes to the converter without bit shifting.
 */
package de.eq3.cbcs.devicedescription.channelspecification.stateparameter;

import static de.eq3.cbcs.devicedescription.channelspecification.stateparameter.GeneralStateParameterFactoryTest.assertFails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.ParameterMapKey;
import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

public class CommonStateParameterFactoryTest {

	private final HashMap<ParameterMapKey, StateParameter> table = new HashMap<>();

	@Before
	public void fill() throws Exception {
		CommonStateParameterFactory.fillStateParameterList(table);
	}

	private ITypeConverter converter(String name) {
		// Every parameter here is looked up in its "default" variant; an unknown name gives a
		// NullPointerException.
		return table.get(new ParameterMapKey(name, "default")).getTypeConverter();
	}

	private Object decode(String name, int... bytes) throws ConversionException {
		return GeneralStateParameterFactoryTest.decode(converter(name), bytes);
	}

	@Test
	public void filledTableDecodesTemperature() throws Exception {
		// The expected count has to follow each parameter added to or removed from the factory.
		assertEquals(26, table.size());
		assertEquals(-10.0, decode("ACTUAL_TEMPERATURE", 0xFF, 0x9C));
		HashMap<ParameterMapKey, StateParameter> general = new HashMap<>();
		GeneralStateParameterFactory.fillStateParameterList(general);
		// A key found in both tables would mean one name and variant defined by two factories.
		for (ParameterMapKey key : table.keySet()) {
			assertFalse(key + " is defined twice", general.containsKey(key));
		}
	}

	@Test
	public void climateEncodings() throws Exception {
		// 0x7FFF is 32767 and, in filledTableDecodesTemperature, 0xFF9C is -100 as signed 16-bit
		// numbers, expected as 3276.7 and -10.0, i.e. tenths.
		assertEquals(3276.7, decode("ACTUAL_TEMPERATURE", 0x7F, 0xFF));
		assertEquals(55, decode("HUMIDITY", 0x37));
		assertEquals(5.0, decode("SET_POINT_TEMPERATURE", 10));
		assertEquals(2, decode("SET_POINT_MODE", 2));
		// The two bytes 03 10 read big-endian are 0x0310 = 784.
		assertEquals(784, decode("BOOST_TIME", 0x03, 0x10));
		assertEquals("COOLING", decode("HEATING_COOLING", 1));
		assertEquals("OPEN", decode("WINDOW_STATE", 1));
		// WINDOW_STATE has a name for 1 but none for 2, so 2 must throw.
		assertFails(converter("WINDOW_STATE"), 2);
		assertEquals(true, decode("FROST_PROTECTION", 1));
		assertEquals(false, decode("UNREACH", 0));
		// 0xC8 is 200 and is expected as 1.0.
		assertEquals(1.0, decode("FLOW", 0xC8));
		assertEquals("OVERFLOW", decode("FLOW_STATUS", 2));
	}
}
