package de.eq3.cbcs.protocol.hmip.application;

/**
 * A switch command that sets a level (raw level byte).
 */
public class LevelCommandFrame extends UnconditionalSwitchCommandFrame {

	/**
	 * Kept as the raw signed byte; mask with 0xFF to read it as 0 to 255.
	 */
	private final byte level;

	public LevelCommandFrame(ApplicationHeader header, int channelNumber, boolean lowBat, boolean longPress, byte keystrokeCounter,
			byte level) {
		super(header, channelNumber, lowBat, longPress, keystrokeCounter);
		this.level = level;
	}

	public byte getLevel() {
		return level;
	}
}
