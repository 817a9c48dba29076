package de.eq3.cbcs.protocol.hmip.mac;

/**
 * Whether a frame travels directly or over routing hops, in wire order.
 */
public enum IPAddressExtensionControl {
	/**
	 * The ordinals are the wire values, so never reorder or insert constants.
	 */
	SINGLE_HOP,
	MULTI_HOP
}
