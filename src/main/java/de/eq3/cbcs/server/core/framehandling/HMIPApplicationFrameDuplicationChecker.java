package de.eq3.cbcs.server.core.framehandling;

import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameType;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;
import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Recognises repeated application frames: a sender repeats a frame (with the same sequence
 * number and type) when its answer got lost. Keeps the last frame seen from each sender.
 */
public class HMIPApplicationFrameDuplicationChecker {

	/**
	 * A frame with the same sequence number and type counts as a repeat only this long after the
	 * last one, so a sequence number that wrapped around later is a new frame.
	 */
	private static final long REPEAT_WINDOW_MS = 10000;

	private static final HMIPApplicationFrameDuplicationChecker INSTANCE = new HMIPApplicationFrameDuplicationChecker();

	/**
	 * A plain HashMap guarded by the synchronized method; it holds one entry per sender and never
	 * removes one.
	 */
	private final Map<String, LastFrame> lastFrames = new HashMap<>();

	public static HMIPApplicationFrameDuplicationChecker getInstance() {
		return INSTANCE;
	}

	/**
	 * True when the frame repeats the last frame seen from the sender; either way the frame is
	 * remembered as the sender's last one.
	 */
	public synchronized boolean isFrameDuplicated(String senderId, ApplicationHeader header, IHomeMaticIPFrame frame, long timestamp) {
		LastFrame last = lastFrames.get(senderId);
		// Example: sequence 5 at t=1000, then sequence 5 of the same type at t=9000, is a repeat.
		// At t=12000 (11000 ms later) it is a new frame. A gap of exactly 10000 ms still counts as
		// a repeat.
		boolean duplicated = last != null && last.sequenceNumber == header.getApplicationSequencenumber()
				&& last.frameType == frame.getFrameType() && timestamp - last.timestamp <= REPEAT_WINDOW_MS;
		// Stored even for repeats, so each check measures from the previous copy; a frame repeated
		// every 8 s keeps counting as a repeat.
		lastFrames.put(senderId, new LastFrame(header.getApplicationSequencenumber(), frame.getFrameType(), timestamp));
		return duplicated;
	}

	private static class LastFrame {

		private final byte sequenceNumber;

		private final HomeMaticIPFrameType frameType;

		private final long timestamp;

		private LastFrame(byte sequenceNumber, HomeMaticIPFrameType frameType, long timestamp) {
			this.sequenceNumber = sequenceNumber;
			this.frameType = frameType;
			this.timestamp = timestamp;
		}
	}
}
