package de.eq3.cbcs.protocol.hmip.application;

/**
 * The kind of an application answer, in wire order.
 */
public enum AnswerType {
	/**
	 * The ordinal is the wire byte, so reordering changes what is sent.
	 */
	ACK,
	NAK
}
