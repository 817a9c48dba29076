package de.eq3.cbcs.protocol.hmip;

import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;

/**
 * A Homematic IP frame: its header, its frame type and, for a frame the server sends, its bytes.
 */
public interface IHomeMaticIPFrame {

	ApplicationHeader getHeader();

	/**
	 * In ApplicationFrame this is the header's frame type, so the two never disagree.
	 */
	HomeMaticIPFrameType getFrameType();

	/**
	 * The bytes sent to the access point: the header fields, then the frame's own fields.
	 */
	byte[] getBytes();
}
