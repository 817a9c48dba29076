package de.eq3.cbcs.protocol.hmip.application;

import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameType;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;

import java.nio.ByteBuffer;

/**
 * Base of the application frames: holds the header, takes the frame type from it and lays out
 * the bytes of a frame as the header fields followed by the frame's own fields.
 */
public abstract class ApplicationFrame implements IHomeMaticIPFrame {

	private final ApplicationHeader header;

	protected ApplicationFrame(ApplicationHeader header) {
		this.header = header;
	}

	@Override
	public ApplicationHeader getHeader() {
		return header;
	}

	@Override
	public HomeMaticIPFrameType getFrameType() {
		return header.getFrameType();
	}

	@Override
	public byte[] getBytes() {
		byte[] headerBytes = header.getBytes();
		byte[] payload = getPayload();
		// Header first, then payload. Example: 3-byte addresses give 9 header bytes, plus 1
		// payload byte for an answer, 10 in all.
		return ByteBuffer.allocate(headerBytes.length + payload.length).put(headerBytes).put(payload).array();
	}

	/**
	 * The frame's own fields; frames the server sends override this, the others have none.
	 */
	protected byte[] getPayload() {
		// Never null, so getBytes can always take its length.
		return new byte[0];
	}
}
