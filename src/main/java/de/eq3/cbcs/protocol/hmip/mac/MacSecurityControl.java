package de.eq3.cbcs.protocol.hmip.mac;

/**
 * Whether a frame is secured on the MAC layer, in wire order.
 */
public enum MacSecurityControl {
	/**
	 * The ordinal is the wire value, so the order must stay as it is.
	 */
	MAC_SECURITY_DISABLED,
	MAC_SECURITY_ENABLED
}
