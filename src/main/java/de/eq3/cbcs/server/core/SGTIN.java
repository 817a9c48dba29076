package de.eq3.cbcs.server.core;

/**
 * A serialised global trade item number in its 96-bit binary form (header, filter, partition,
 * company prefix, item reference, serial number), as devices and access points carry it as
 * their id.
 */
public class SGTIN {

	/**
	 * Bits of the item reference for each partition value; company prefix and item reference
	 * together take 44 bits.
	 */
	private static final int[] ITEM_REFERENCE_BITS = {4, 7, 10, 14, 17, 20, 24};

	private final byte[] data;

	public SGTIN(byte[] data) {
		this.data = data;
	}

	/**
	 * The item reference: the bits that follow the company prefix and end 38 bits before the
	 * end, where the serial number starts.
	 */
	public int getItemReference() {
		// Needs at least 8 bytes of data; a shorter array throws ArrayIndexOutOfBoundsException.
		long head = 0;
		for (int i = 0; i < 8; i++) {
			head = (head << 8) | (data[i] & 0xFF);
		}
		// Byte 1 holds 3 filter bits, then 3 partition bits. For example, 0x34 (0011 0100) gives
		// partition 5, so 20 item reference bits.
		int partition = (data[1] >> 2) & 0b111;
		// the first 64 bits end 6 bits into the serial number
		return (int) ((head >>> 6) & ((1L << ITEM_REFERENCE_BITS[partition]) - 1));
	}
}
