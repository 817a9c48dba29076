package de.eq3.cbcs.protocol.hmip.application;

/**
 * One status data entry of a status frame: the channel it belongs to, its kind and its raw
 * value bytes.
 */
public class StatusData {

	/**
	 * The raw signed byte; mask with 0xFF for channel indexes above 127.
	 */
	private final byte channelIndex;

	private final StatusDataType type;

	private final byte[] valueData;

	public StatusData(byte channelIndex, StatusDataType type, byte[] valueData) {
		this.channelIndex = channelIndex;
		this.type = type;
		// Held as passed in, not copied.
		this.valueData = valueData;
	}

	public byte getChannelIndex() {
		return channelIndex;
	}

	public StatusDataType getType() {
		return type;
	}

	public byte[] getValueData() {
		return valueData;
	}
}
