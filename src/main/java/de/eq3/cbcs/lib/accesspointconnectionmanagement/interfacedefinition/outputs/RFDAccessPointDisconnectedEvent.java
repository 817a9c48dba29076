package de.eq3.cbcs.lib.accesspointconnectionmanagement.interfacedefinition.outputs;

/**
 * Tells that the active connection of an access point was closed.
 */
public class RFDAccessPointDisconnectedEvent {

	public String accessPointId;

	/**
	 * Leaves accessPointId null until it is assigned.
	 */
	public RFDAccessPointDisconnectedEvent() {
	}

	public RFDAccessPointDisconnectedEvent(String accessPointId) {
		this.accessPointId = accessPointId;
	}
}
