package de.eq3.cbcs.lib.accesspointconnectionmanagement.model;

import io.vertx.core.shareddata.Shareable;

/**
 * The state of one compound of access points: its primary access point and the one member that
 * holds the active connection. Every member's id maps to the same object in the shared map.
 */
public class AccessPointCompoundInformation implements Shareable {

	/**
	 * Final: the primary never changes, and a different primary needs a new object.
	 */
	private final String primaryAccessPointId;

	/**
	 * SGTIN, handler id and protocol version describe one active connection. Constants builds its
	 * topics from the SGTIN and handler id.
	 */
	private volatile String activeAccessPointSGTIN;

	private volatile String activeAccessPointHandlerId;

	private volatile String activeAccessPointProtocolVersion;

	private volatile long lastIncomingTimestamp;

	/**
	 * The active fields start null and the timestamp starts at 0 until set.
	 */
	public AccessPointCompoundInformation(String primaryAccessPointId) {
		this.primaryAccessPointId = primaryAccessPointId;
	}

	public String getPrimaryAccessPointId() {
		return primaryAccessPointId;
	}

	public String getActiveAccessPointSGTIN() {
		return activeAccessPointSGTIN;
	}

	public void setActiveAccessPointSGTIN(String activeAccessPointSGTIN) {
		this.activeAccessPointSGTIN = activeAccessPointSGTIN;
	}

	public String getActiveAccessPointHandlerId() {
		return activeAccessPointHandlerId;
	}

	public void setActiveAccessPointHandlerId(String activeAccessPointHandlerId) {
		this.activeAccessPointHandlerId = activeAccessPointHandlerId;
	}

	public String getActiveAccessPointProtocolVersion() {
		return activeAccessPointProtocolVersion;
	}

	public void setActiveAccessPointProtocolVersion(String activeAccessPointProtocolVersion) {
		this.activeAccessPointProtocolVersion = activeAccessPointProtocolVersion;
	}

	public long getLastIncomingTimestamp() {
		return lastIncomingTimestamp;
	}

	public void setLastIncomingTimestamp(long lastIncomingTimestamp) {
		this.lastIncomingTimestamp = lastIncomingTimestamp;
	}
}
