package de.eq3.cbcs.util.core;

import java.util.Arrays;

/**
 * Conversions between byte arrays, upper-case hex strings and big-endian unsigned integers.
 */
public class ByteArrayUtils {

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * The bytes as upper-case hex, two digits per byte.
	 */
	public static String getHexString(byte[] data) {
		char[] hex = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The mask drops the sign bits that shifting a negative byte brings in; 0xA5 gives 'A'
			// then '5'.
			hex[2 * i] = HEX_DIGITS[(data[i] >> 4) & 0x0F];
			hex[2 * i + 1] = HEX_DIGITS[data[i] & 0x0F];
		}
		return new String(hex);
	}

	/**
	 * The bytes of a hex string (either case, two digits per byte).
	 */
	public static byte[] getBytes(String hex) {
		// An odd trailing digit is ignored. A non-hex digit makes parseInt throw
		// NumberFormatException. "FF" parses to 255, and the cast turns it into -1.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return data;
	}

	/**
	 * The value as the given number of bytes, most significant first.
	 */
	public static byte[] getBytes(int value, int length) {
		byte[] data = new byte[length];
		// Fills from the last byte backwards, so only the low length bytes of value are kept;
		// 0x12345 with length 2 gives 0x23 0x45.
		for (int i = length - 1; i >= 0; i--) {
			data[i] = (byte) value;
			value >>= 8;
		}
		return data;
	}

	/**
	 * Reads length bytes from offset as a big-endian unsigned number.
	 */
	public static int readInt(byte[] data, int offset, int length) throws InvalidParameterLengthException {
		checkBounds(data, offset, length);
		int value = 0;
		for (int i = offset; i < offset + length; i++) {
			// The mask stops negative bytes from sign-extending. Four bytes starting at 0x80 or
			// above come out negative, and more than four push the first ones out of the int.
			value = (value << 8) | (data[i] & 0xFF);
		}
		return value;
	}

	/**
	 * A copy of length bytes from offset.
	 */
	public static byte[] readBytes(byte[] data, int offset, int length) throws InvalidParameterLengthException {
		checkBounds(data, offset, length);
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	private static void checkBounds(byte[] data, int offset, int length) throws InvalidParameterLengthException {
		// Rejects a negative offset or length and any read past the end; a zero-length read
		// exactly at the end is allowed.
		if (offset < 0 || length < 0 || offset + length > data.length) {
			throw new InvalidParameterLengthException(
					"Cannot read " + length + " bytes at " + offset + " from " + data.length + " bytes");
		}
	}
}
