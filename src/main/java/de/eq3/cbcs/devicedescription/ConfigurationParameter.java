package de.eq3.cbcs.devicedescription;

import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicedescription.typeconversion.NoSuchTypeConverterException;

import java.math.BigInteger;

/**
 * A configuration value of a device: where it sits in a parameter list (list number, byte index,
 * bit index counted from the least significant bit, and a length of whole bytes plus bits).
 */
public class ConfigurationParameter extends DeviceParameter {

	private final int listNumber;
	private final int indexByte;
	private final int indexBit;
	private final int lengthByte;
	private final int lengthBit;

	public ConfigurationParameter(String name, LogicalType logicalType, PhysicalType physicalType, IOOperations operations,
			ITypeConverter typeConverter, int listNumber, int indexByte, int indexBit, int lengthByte, int lengthBit,
			Object defaultValue, Object minValue, Object maxValue) throws NoSuchTypeConverterException {
		super(name, logicalType, physicalType, operations, typeConverter, defaultValue, minValue, maxValue);
		this.listNumber = listNumber;
		this.indexByte = indexByte;
		this.indexBit = indexBit;
		this.lengthByte = lengthByte;
		this.lengthBit = lengthBit;
	}

	public int getListNumber() {
		return listNumber;
	}

	public int getIndexByte() {
		return indexByte;
	}

	public int getIndexBit() {
		return indexBit;
	}

	public int getLengthByte() {
		return lengthByte;
	}

	public int getLengthBit() {
		return lengthBit;
	}

	/**
	 * Takes this parameter's bits out of the bytes read from its index byte on: the bytes form one
	 * big-endian number, which is shifted right by the index bit and cut to the parameter's length.
	 * The result has as many bytes as that length needs. Byte-aligned values are returned as they are.
	 */
	public byte[] shiftPhysicalToLogical(byte[] physicalValue) {
		// Only the index bit and length bit are tested, so a byte-aligned value keeps its input
		// length, even if longer than lengthByte.
		if (indexBit == 0 && lengthBit == 0) {
			return physicalValue;
		}
		// Example: index bit 2 and a length of 0 bytes plus 3 bits turn {0x1C} into 0x1C >> 2 =
		// 0x07, masked to 3 bits, giving {0x07}.
		int bits = lengthByte * 8 + lengthBit;
		BigInteger mask = BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE);
		// The sign argument 1 reads the bytes as unsigned, so a set top bit does not give a
		// negative number before the shift.
		byte[] value = new BigInteger(1, physicalValue).shiftRight(indexBit).and(mask).toByteArray();
		// Rounds up to whole bytes: 11 bits need 2.
		int length = (bits + 7) / 8;
		// toByteArray may add a leading sign byte or give fewer bytes than the length needs
		byte[] result = new byte[length];
		int copied = Math.min(length, value.length);
		System.arraycopy(value, value.length - copied, result, length - copied, copied);
		return result;
	}
}
