package de.eq3.cbcs.protocol.hmip.application;

/**
 * A command a device sends for direct execution by the channel it names.
 */
public class DirectExecutionCommandFrame extends ApplicationFrame {

	private final int channelNumber;

	/**
	 * getPayload is not overridden, so getBytes gives only the header bytes.
	 */
	public DirectExecutionCommandFrame(ApplicationHeader header, int channelNumber) {
		super(header);
		this.channelNumber = channelNumber;
	}

	public int getChannelNumber() {
		return channelNumber;
	}
}
