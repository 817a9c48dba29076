package de.eq3.cbcs.protocol.hmip.application;

import java.util.Collections;
import java.util.List;

/**
 * A status frame from a device: its maintenance flags (piggybacked application ACK, low battery,
 * duty cycle), the RSSI the device measured for the peer, and its status data entries.
 */
public class StatusFrame extends ApplicationFrame {

	private final boolean piggybackAppACK;

	private final boolean lowBat;

	private final boolean dutyCycle;

	private final byte rssiValue;

	private final List<StatusData> statusData;

	public StatusFrame(ApplicationHeader header, boolean piggybackAppACK, boolean lowBat, boolean dutyCycle, byte rssiValue,
			List<StatusData> statusData) {
		super(header);
		this.piggybackAppACK = piggybackAppACK;
		this.lowBat = lowBat;
		this.dutyCycle = dutyCycle;
		this.rssiValue = rssiValue;
		// A null list becomes the shared immutable empty list, so getStatusData never returns
		// null; a given list is kept as is, not copied.
		this.statusData = statusData == null ? Collections.<StatusData>emptyList() : statusData;
	}

	public boolean isPiggybackAppACK() {
		return piggybackAppACK;
	}

	public boolean isLowBat() {
		return lowBat;
	}

	public boolean isDutyCycle() {
		return dutyCycle;
	}

	/**
	 * The raw RSSI byte (the magnitude of a negative dBm value; 0x80 when not measured).
	 */
	public byte getRssiValue() {
		// A signed byte, so 0x80 reads as -128; mask with 0xFF before treating it as a magnitude.
		return rssiValue;
	}

	public List<StatusData> getStatusData() {
		return statusData;
	}
}
