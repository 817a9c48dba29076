/*
 * Holds the header fields of an application frame and serializes them for frames the server sends.
 * Frames take their frame type from the header, and ApplicationFrame.getBytes places these header
 * bytes before the frame's own fields.
 */
package de.eq3.cbcs.protocol.hmip.application;

import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameType;
import de.eq3.cbcs.protocol.hmip.mac.IPAddressExtensionControl;
import de.eq3.cbcs.protocol.hmip.mac.MacSecurityControl;

import java.nio.ByteBuffer;

/**
 * The header of an application frame: frame type, source and destination address, application
 * sequence number, flags and the MAC security fields.
 */
public class ApplicationHeader {

	private final HomeMaticIPFrameType frameType;
	private final byte[] ipSource;
	private final byte[] ipDestination;
	private final byte applicationSequencenumber;
	private final boolean applicationResponseRequested;
	private final boolean piggybackACK;
	private final boolean dataPending;
	private final MacSecurityControl macSecurityControl;
	private final IPAddressExtensionControl ipAddressExtensionControl;
	/**
	 * Stored and returned by its getter but not written by getBytes. HomeMaticIPFrameFactory
	 * passes null here.
	 */
	private final byte[] macSecurityNumber;

	public ApplicationHeader(HomeMaticIPFrameType frameType, byte[] ipSource, byte[] ipDestination, byte applicationSequencenumber,
			boolean applicationResponseRequested, boolean piggybackACK, boolean dataPending, MacSecurityControl macSecurityControl,
			IPAddressExtensionControl ipAddressExtensionControl, byte[] macSecurityNumber) {
		this.frameType = frameType;
		this.ipSource = ipSource;
		this.ipDestination = ipDestination;
		this.applicationSequencenumber = applicationSequencenumber;
		this.applicationResponseRequested = applicationResponseRequested;
		this.piggybackACK = piggybackACK;
		this.dataPending = dataPending;
		this.macSecurityControl = macSecurityControl;
		this.ipAddressExtensionControl = ipAddressExtensionControl;
		this.macSecurityNumber = macSecurityNumber;
	}

	public HomeMaticIPFrameType getFrameType() {
		return frameType;
	}

	public byte[] getIpSource() {
		return ipSource;
	}

	public byte[] getIpDestination() {
		return ipDestination;
	}

	public byte getApplicationSequencenumber() {
		return applicationSequencenumber;
	}

	public boolean isApplicationResponseRequested() {
		return applicationResponseRequested;
	}

	public boolean isPiggybackACK() {
		return piggybackACK;
	}

	public MacSecurityControl getMacSecurityControl() {
		return macSecurityControl;
	}

	public IPAddressExtensionControl getIpAddressExtensionControl() {
		return ipAddressExtensionControl;
	}

	public byte[] getMacSecurityNumber() {
		return macSecurityNumber;
	}

	/**
	 * Frame type, a flag byte (bit 0 response requested, bit 1 piggyback ACK, bit 2 data pending,
	 * bit 3 MAC security, bit 4 address extension), sequence number, source, destination. The
	 * security number is left to the access point.
	 */
	byte[] getBytes() {
		// Enum ordinals supply the bit values, so the constant order of MacSecurityControl and
		// IPAddressExtensionControl fixes the wire bits. Each ordinal must be 0 or 1, or it spills
		// into the next bit. Example: with a security ordinal of 1 and an address extension
		// ordinal of 0, response requested plus data pending gives 1 | 4 | 8 = 13.
		int flags = (applicationResponseRequested ? 1 : 0) | (piggybackACK ? 2 : 0) | (dataPending ? 4 : 0)
				| macSecurityControl.ordinal() << 3 | ipAddressExtensionControl.ordinal() << 4;
		// The buffer is sized as three single bytes plus both addresses, so addresses of any
		// length fit exactly. A null source or destination throws NullPointerException here. The
		// frame type ordinal is cast to one byte, so only ordinals below 256 survive unchanged.
		return ByteBuffer.allocate(3 + ipSource.length + ipDestination.length).put((byte) frameType.ordinal()).put((byte) flags)
				.put(applicationSequencenumber).put(ipSource).put(ipDestination).array();
	}
}
