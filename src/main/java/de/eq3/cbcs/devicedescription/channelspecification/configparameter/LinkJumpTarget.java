package de.eq3.cbcs.devicedescription.channelspecification.configparameter;

/**
 * Targets of a link jump; NOP (wire value 0) does nothing.
 */
public enum LinkJumpTarget {
	/**
	 * The only target, so its ordinal zero matches its wire value.
	 */
	NOP
}
