/*
 * Turns a zero-terminated byte string into text: bytes are read until the first zero or the end,
 * each taken as one char, and the length limit is checked only afterwards.
 */
package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;

/**
 * Decodes ASCII bytes, up to the first zero byte, into a String of at most the given length.
 */
public class AsciiStringToInteger implements ITypeConverter {

	private final int maxLength;

	public AsciiStringToInteger() {
		// The plain STRING converter of DeviceParameter uses this unlimited form.
		this(Integer.MAX_VALUE);
	}

	public AsciiStringToInteger(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public Object convertPhysicalToLogical(byte[] physicalValue) throws ConversionException {
		if (physicalValue == null) {
			throw new ConversionException("No string");
		}
		StringBuilder text = new StringBuilder();
		for (byte b : physicalValue) {
			// Bytes after the first zero are never checked.
			if (b == 0) {
				break;
			}
			// Java bytes are signed, so 0x80 to 0xFF read as negative; 0xC3 is reported as 195.
			if (b < 0) {
				throw new ConversionException("Not an ASCII byte: " + (b & 0xFF));
			}
			text.append((char) b);
		}
		// An empty array or a leading zero gives an empty string.
		if (text.length() > maxLength) {
			throw new ConversionException("String longer than " + maxLength);
		}
		return text.toString();
	}
}
