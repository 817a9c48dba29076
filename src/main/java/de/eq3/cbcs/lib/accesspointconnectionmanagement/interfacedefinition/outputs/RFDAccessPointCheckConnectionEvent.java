package de.eq3.cbcs.lib.accesspointconnectionmanagement.interfacedefinition.outputs;

/**
 * Asks to check whether the active connection of an access point is still alive.
 */
public class RFDAccessPointCheckConnectionEvent {

	public String accessPointId;

	public String protocolVersion;

	/**
	 * The compound's primary; it may differ from accessPointId when another member holds the
	 * connection.
	 */
	public String primaryAccessPointId;

	public RFDAccessPointCheckConnectionEvent() {
	}

	public RFDAccessPointCheckConnectionEvent(String accessPointId, String protocolVersion, String primaryAccessPointId) {
		this.accessPointId = accessPointId;
		this.protocolVersion = protocolVersion;
		this.primaryAccessPointId = primaryAccessPointId;
	}
}
