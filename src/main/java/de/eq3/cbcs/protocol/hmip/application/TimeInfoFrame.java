package de.eq3.cbcs.protocol.hmip.application;

import java.nio.ByteBuffer;

/**
 * A time info frame. Type 0x01 is a device's request for the time, with its request data; the
 * server's reply carries the current time as seconds since 1970 (UTC) and the offset of local
 * time from UTC in minutes (0 for a UTC reply).
 */
public class TimeInfoFrame extends ApplicationFrame {

	private final int timeInfoType;

	private final TimeMasterRequestData requestData;

	private final long utcSeconds;

	private final int utcOffsetMinutes;

	/**
	 * A time info frame from a device; requestData is null when the request gives none.
	 */
	public TimeInfoFrame(ApplicationHeader header, int timeInfoType, TimeMasterRequestData requestData) {
		// A device's request carries no time, so both time fields are 0 and its payload would hold
		// time 0.
		this(header, timeInfoType, requestData, 0, 0);
	}

	/**
	 * A time info frame the server sends with the given time.
	 */
	public TimeInfoFrame(ApplicationHeader header, int timeInfoType, long utcSeconds, int utcOffsetMinutes) {
		// A server reply has no request data.
		this(header, timeInfoType, null, utcSeconds, utcOffsetMinutes);
	}

	private TimeInfoFrame(ApplicationHeader header, int timeInfoType, TimeMasterRequestData requestData, long utcSeconds,
			int utcOffsetMinutes) {
		super(header);
		this.timeInfoType = timeInfoType;
		this.requestData = requestData;
		this.utcSeconds = utcSeconds;
		this.utcOffsetMinutes = utcOffsetMinutes;
	}

	public int getTimeInfoType() {
		return timeInfoType;
	}

	public TimeMasterRequestData getRequestData() {
		return requestData;
	}

	/**
	 * Time info type (1 byte), seconds since 1970 UTC (4 bytes, unsigned), offset in minutes
	 * (2 bytes, signed), all big-endian.
	 */
	@Override
	protected byte[] getPayload() {
		// Seven bytes: 1 + 4 + 2. Each value is cut to its field: utcSeconds to its low 32 bits
		// (unsigned up to 2^32 - 1), the offset to 16 bits, so 60 gives 0x003C and -60 gives
		// 0xFFC4.
		return ByteBuffer.allocate(7).put((byte) timeInfoType).putInt((int) utcSeconds).putShort((short) utcOffsetMinutes).array();
	}
}
