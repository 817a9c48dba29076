package de.eq3.cbcs.lib.accesspointconnectionmanagement.interfacedefinition.outputs;

/**
 * Asks whether the access point is included as a device; a successful reply lets its connection
 * be checked.
 */
public class RFDDeviceCheckIncludedEvent {

	/**
	 * Leaves accessPointId null until it is assigned.
	 */
	public String accessPointId;

	public RFDDeviceCheckIncludedEvent() {
	}

	public RFDDeviceCheckIncludedEvent(String accessPointId) {
		this.accessPointId = accessPointId;
	}
}
