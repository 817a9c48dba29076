package de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects;

/**
 * Asks to send a frame through the given access point, which must still be the active one of
 * its compound.
 */
public class OutgoingAccessPointFrameRequest {

	/**
	 * Must name the active access point when the request is handled; a former active one does not
	 * qualify.
	 */
	public String connectedAccessPointId;

	public byte[] frameData;

	public OutgoingAccessPointFrameRequest() {
	}

	/**
	 * frameData is held as given, not copied.
	 */
	public OutgoingAccessPointFrameRequest(String connectedAccessPointId, byte[] frameData) {
		this.connectedAccessPointId = connectedAccessPointId;
		this.frameData = frameData;
	}
}
