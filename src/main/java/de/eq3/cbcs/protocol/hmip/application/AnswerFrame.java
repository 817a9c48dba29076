package de.eq3.cbcs.protocol.hmip.application;

/**
 * The application answer (ACK or NAK) to a frame that asked for a response; its own field is the
 * answer type.
 */
public class AnswerFrame extends ApplicationFrame {

	private final AnswerType answerType;

	public AnswerFrame(ApplicationHeader header, AnswerType answerType) {
		super(header);
		this.answerType = answerType;
	}

	@Override
	protected byte[] getPayload() {
		// The ordinal is the wire byte, ACK 0 and NAK 1, so AnswerType must keep its order.
		return new byte[] { (byte) answerType.ordinal() };
	}
}
