package de.eq3.cbcs.protocol.hmip;

import de.eq3.cbcs.protocol.hmip.application.AnswerFrame;
import de.eq3.cbcs.protocol.hmip.application.AnswerType;
import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;
import de.eq3.cbcs.protocol.hmip.application.TimeInfoFrame;
import de.eq3.cbcs.protocol.hmip.mac.IPAddressExtensionControl;
import de.eq3.cbcs.protocol.hmip.mac.MacSecurityControl;

import java.util.TimeZone;

/**
 * Builds the frames the server sends to devices.
 */
public class HomeMaticIPFrameFactory {

	/**
	 * The time info type of the server's reply to a time request (0x02).
	 */
	private static final int TIME_INFO_TYPE_CURRENT_TIME = 0x02;

	/**
	 * An ACK or NAK from source to destination that answers the frame with the given sequence
	 * number.
	 */
	public static AnswerFrame createAnswer(byte[] source, byte[] destination, boolean dataPending, byte sequenceNumber,
			boolean applicationResponseRequested, AnswerType answerType) {
		// The answer type's ordinal becomes the payload byte. The sequence number ties this answer
		// to the frame it answers.
		return new AnswerFrame(createHeader(HomeMaticIPFrameType.HMIP_APP_ANSWER, source, destination, dataPending, sequenceNumber,
				applicationResponseRequested), answerType);
	}

	/**
	 * The reply to a device's time request: the current time, with the offset of the server's
	 * time zone when the device asked for local time.
	 */
	public static TimeInfoFrame createCurrentTimeFrame(byte[] source, byte[] destination, boolean dataPending, byte sequenceNumber,
			boolean currentLocalTime) {
		long now = System.currentTimeMillis();
		// getOffset includes daylight saving at that instant. Example: 3600000 ms ahead gives 60
		// minutes. A UTC request sends 0.
		int utcOffsetMinutes = currentLocalTime ? TimeZone.getDefault().getOffset(now) / 60000 : 0;
		// A time reply asks for no application response. The time is sent in whole seconds since
		// the epoch, with the milliseconds dropped.
		return new TimeInfoFrame(createHeader(HomeMaticIPFrameType.HMIP_APP_TIME_INFO, source, destination, dataPending, sequenceNumber,
				false), TIME_INFO_TYPE_CURRENT_TIME, now / 1000, utcOffsetMinutes);
	}

	/**
	 * The header of a frame the server sends: secured (the access point applies the security) and
	 * single hop.
	 */
	private static ApplicationHeader createHeader(HomeMaticIPFrameType frameType, byte[] source, byte[] destination,
			boolean dataPending, byte sequenceNumber, boolean applicationResponseRequested) {
		// No piggyback ACK. The security number is null because getBytes never writes it.
		return new ApplicationHeader(frameType, source, destination, sequenceNumber, applicationResponseRequested, false, dataPending,
				MacSecurityControl.MAC_SECURITY_ENABLED, IPAddressExtensionControl.SINGLE_HOP, null);
	}
}
