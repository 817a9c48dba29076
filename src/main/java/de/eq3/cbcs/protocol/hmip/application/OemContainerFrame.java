package de.eq3.cbcs.protocol.hmip.application;

/**
 * A frame that carries manufacturer-specific data, passed on without decoding.
 */
public class OemContainerFrame extends ApplicationFrame {

	private final byte[] oemData;

	public OemContainerFrame(ApplicationHeader header, byte[] oemData) {
		super(header);
		// Held as given, not copied, so changes to the array passed in show through this frame.
		this.oemData = oemData;
	}

	public byte[] getOemData() {
		return oemData;
	}
}
