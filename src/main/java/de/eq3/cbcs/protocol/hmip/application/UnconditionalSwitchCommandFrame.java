package de.eq3.cbcs.protocol.hmip.application;

/**
 * A switch command from a device channel (a key press): short or long press, the keystroke
 * counter that a new press increments, and the device's low battery flag.
 */
public class UnconditionalSwitchCommandFrame extends ApplicationFrame {

	/**
	 * An int here, unlike the byte channel index of StatusData.
	 */
	private final int channelNumber;

	private final boolean lowBat;

	private final boolean longPress;

	/**
	 * A raw byte: past 127 it reads as negative, so compare counters for equality, not order.
	 */
	private final byte keystrokeCounter;

	public UnconditionalSwitchCommandFrame(ApplicationHeader header, int channelNumber, boolean lowBat, boolean longPress,
			byte keystrokeCounter) {
		super(header);
		this.channelNumber = channelNumber;
		this.lowBat = lowBat;
		this.longPress = longPress;
		this.keystrokeCounter = keystrokeCounter;
	}

	public int getChannelNumber() {
		return channelNumber;
	}

	public boolean isLowBat() {
		return lowBat;
	}

	public boolean isLongPress() {
		return longPress;
	}

	public byte getKeystrokeCounter() {
		return keystrokeCounter;
	}
}
