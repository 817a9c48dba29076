package de.eq3.cbcs.protocol.hmip.application;

/**
 * A switch command that carries a decision value, which the receiver compares with its
 * conditions before switching.
 */
public class ConditionalSwitchCommandFrame extends UnconditionalSwitchCommandFrame {

	private final byte decisionValue;

	/**
	 * The first five arguments pass unchanged to the unconditional switch command; only
	 * decisionValue is added here.
	 */
	public ConditionalSwitchCommandFrame(ApplicationHeader header, int channelNumber, boolean lowBat, boolean longPress,
			byte keystrokeCounter, byte decisionValue) {
		super(header, channelNumber, lowBat, longPress, keystrokeCounter);
		this.decisionValue = decisionValue;
	}

	public byte getDecisionValue() {
		return decisionValue;
	}
}
