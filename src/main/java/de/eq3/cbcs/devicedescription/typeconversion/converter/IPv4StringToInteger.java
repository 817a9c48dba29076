package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;

/**
 * Decodes an IPv4 address held in the last four bytes of the value into its dotted form.
 */
public class IPv4StringToInteger implements ITypeConverter {

	@Override
	public Object convertPhysicalToLogical(byte[] physicalValue) throws ConversionException {
		if (physicalValue == null || physicalValue.length < 4) {
			throw new ConversionException("No IPv4 address of 4 bytes");
		}
		// Only the last four bytes are read; any leading bytes are ignored.
		int start = physicalValue.length - 4;
		// & 0xFF maps signed bytes to 0 to 255, so byte 0xC8 prints as 200, not -56.
		return (physicalValue[start] & 0xFF) + "." + (physicalValue[start + 1] & 0xFF) + "."
				+ (physicalValue[start + 2] & 0xFF) + "." + (physicalValue[start + 3] & 0xFF);
	}
}
