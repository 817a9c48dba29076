package de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects;

/**
 * A frame received from the active access point of a compound.
 */
public class IncomingAccessPointFrameEvent {

	public String accessPointId;

	public byte[] frameData;

	public String primaryAccessPointId;

	public IncomingAccessPointFrameEvent() {
	}

	/**
	 * Both ids are Strings, so their order is not checked. frameData is held as given, not copied.
	 */
	public IncomingAccessPointFrameEvent(String accessPointId, byte[] frameData, String primaryAccessPointId) {
		this.accessPointId = accessPointId;
		this.frameData = frameData;
		this.primaryAccessPointId = primaryAccessPointId;
	}
}
