package de.eq3.cbcs.protocol.hmip.networkmanagement;

/**
 * How a device listens for frames, in wire order; the access point sends a frame to match it.
 */
public enum ListenerMode {
	/**
	 * SendFrameTask sends the ordinal as one byte, so the order must stay fixed.
	 */
	PERMANENT_LISTENER,
	PERMANENT_LISTENER_WIRED,
	BURST_LISTENER
}
