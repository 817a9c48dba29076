/*
 * Tests that ByteArrayUtils reads bytes as big-endian unsigned numbers, round-trips hex text,
 * returns independent copies of sub-ranges, and throws InvalidParameterLengthException for ranges
 * past either end.
 */
package de.eq3.cbcs.util.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ByteArrayUtilsTest {

	private final byte[] data = { (byte) 0xFF, 0x01, (byte) 0x80 };

	@Test
	public void testReadsBigEndianUnsignedAndHexRoundTrip() throws InvalidParameterLengthException {
		// The leading 0xFF stays unsigned as the top byte, so the result is 0xFF0180 rather than a
		// negative value.
		assertEquals(0xFF0180, ByteArrayUtils.readInt(data, 0, 3));
		assertEquals(0x80, ByteArrayUtils.readInt(data, 2, 1));
		assertEquals("FF0180", ByteArrayUtils.getHexString(data));
		assertArrayEquals(data, ByteArrayUtils.getBytes("ff0180"));
		// A length of 4 left-pads 0x180 with two zero bytes.
		assertArrayEquals(new byte[] { 0, 0, 0x01, (byte) 0x80 }, ByteArrayUtils.getBytes(0x180, 4));
	}

	@Test
	public void testReadBytesCopiesAndBothRefusePastTheEnd() throws InvalidParameterLengthException {
		byte[] part = ByteArrayUtils.readBytes(data, 1, 2);
		part[0] = 0x7F;
		assertEquals(0x01, data[1]);
		assertArrayEquals(new byte[0], ByteArrayUtils.readBytes(data, 3, 0));
		// Offset 2 plus length 2 needs index 3, one past the three-byte array.
		assertThrows(InvalidParameterLengthException.class, () -> ByteArrayUtils.readBytes(data, 2, 2));
		assertThrows(InvalidParameterLengthException.class, () -> ByteArrayUtils.readInt(data, 3, 1));
		assertThrows(InvalidParameterLengthException.class, () -> ByteArrayUtils.readInt(data, -1, 1));
	}
}
