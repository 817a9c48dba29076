package de.eq3.cbcs.server.core.framehandling;

import de.eq3.cbcs.devicedescription.channelspecification.stateparameter.StateParameterStatus;
import de.eq3.cbcs.devicemanagement.IChannel;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelsValuesNotificationDTO;

import java.util.HashMap;

/**
 * Decodes status fields from a frame into channel parameters. Each field reports its *_STATUS
 * parameter and then its value parameter. Reserved codes become a status, plus either a null value
 * or a fixed double that bypasses conversion.
 */
public class HMIPApplicationHandler {

	/**
	 * Reads only partData[0], so partData must hold at least one byte. Bits 3 to 0 are the color
	 * and bits 7 to 4 are the behaviour.
	 */
	private static void handleEnumerationStatus(final long timestamp, final boolean notifyUnchangedStatus,
			final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction,
			final DeviceChannelsValuesNotificationDTO nonAtomicNotification,
			final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel,
			final byte[] partData) {
		// A byte with all bits set carries no color, so COLOR is cleared instead of converted.
		if ((partData[0] & 0xFF) == 0xFF) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "COLOR_STATUS", StateParameterStatus.UNKNOWN.name(),
					notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR", (byte[]) null, notifyUnchangedStatus, channelIndex,
					notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "COLOR_STATUS", StateParameterStatus.NORMAL.name(),
					notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			// Keeps only the low nibble; for example 0x53 gives 0x03.
			final byte[] simpleColorData = new byte[] {(byte) (partData[0] & 0xF)};
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR", simpleColorData, notifyUnchangedStatus, channelIndex,
					notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			// ACCESS_POINT_KEYPRESS gets the whole part only when the byte is not 0xFF.
			tryConvertParameter(timestamp, changesStatusValues, channel, "ACCESS_POINT_KEYPRESS", partData, notifyUnchangedStatus,
					channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
		// SOUNDFILE is converted from the whole part whatever the first byte holds.
		tryConvertParameter(timestamp, changesStatusValues, channel, "SOUNDFILE", partData, notifyUnchangedStatus, channelIndex,
				notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		// bits 3 to 0: Color
		final byte[] color = new byte[] {(byte) (partData[0] & 0xF)};
		// After masking, color[0] is between 0x00 and 0x0F, so the signed compare is exact. Codes
		// 0x08 to 0x0F report UNKNOWN with a null COLOR. A byte of 0xFF has low nibble 0x0F and
		// lands here too.
		if (color[0] > 0x07) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "COLOR_STATUS", StateParameterStatus.UNKNOWN.name(),
					notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR", (byte[]) null, notifyUnchangedStatus, channelIndex,
					notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR", color, notifyUnchangedStatus, channelIndex,
					notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
		// bits 7 to 4: ColorBehaviour, valid values are 00 to A0 hex
		final byte[] colorBehaviour = new byte[] {(byte) (partData[0] & 0xF0)};
		// The & 0xFF is needed because high-nibble bytes are negative as signed bytes. For
		// example, 0xB0 is -80 and would pass a plain > 0xA0 test. The behaviour is passed
		// unshifted, so 0x30 is sent, not 0x03.
		if ((colorBehaviour[0] & 0xFF) > 0xA0) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "COLOR_BEHAVIOUR_STATUS", StateParameterStatus.UNKNOWN.name(),
					notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR_BEHAVIOUR", (byte[]) null, notifyUnchangedStatus, channelIndex,
					notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR_BEHAVIOUR", colorBehaviour, notifyUnchangedStatus,
					channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * The illumination value is a mantissa scaled by a power of ten. The codes 0x3FFF and 0x3FFE
	 * are reserved and never scaled.
	 */
	private static void handleIlluminationStatus (final long timestamp, final boolean notifyUnchangedStatus, final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction, final DeviceChannelsValuesNotificationDTO nonAtomicNotification, final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel, final int illuminationExponent, final int illuminatione, final String illuminationParameterName, final String illuminationStatusParameterName) {
		if (illuminatione == 0x3FFF) {
			// Wert ist "KeinWert" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, illuminationStatusParameterName, StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, illuminationParameterName, (byte[]) null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if (illuminatione == 0x3FFE) {
			// Wert ist "Überlauf" -> Status setzen, kein Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, illuminationStatusParameterName, StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			final int illuminationeOverflow = 16367001;
			final byte[] illuminationValue = ByteArrayUtils.getBytes(illuminationeOverflow, 4);
			// Overflow clears the illumination value, unlike the level and temperature fields,
			// which send a fixed bound.
			tryConvertParameter(timestamp, changesStatusValues, channel, illuminationParameterName, (byte[]) null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			// normaler Status -> weiterverarbeiten
			final int illuminationeScaled = (int) (illuminatione * Math.pow(10, illuminationExponent));

			// illu als Byte = value
			final byte[] illuminationData = ByteArrayUtils.getBytes(illuminationeScaled, 4);

			// Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, illuminationStatusParameterName, StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

			// convert value
			tryConvertParameter(timestamp, changesStatusValues, channel, illuminationParameterName, illuminationData, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * Reads only packetLevel[0]. Codes 0xFC to 0xFF are reserved; every other byte is passed
	 * unchanged to the channel's conversion with status NORMAL.
	 */
	private static void handleLevelStatus (final long timestamp, final boolean notifyUnchangedStatus, final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction, final DeviceChannelsValuesNotificationDTO nonAtomicNotification, final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel, final byte[] packetLevel, final String levelStatusParameterName, final String levelParameterName) {
		// ### LEVEL ###
		Object level = null;
		if ((packetLevel[0] & 0xFF) == 0xff) {
			// Wert ist "KeinWert" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, (byte[]) null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xfe) {
			// Wert ist "Überlauf" -> Status setzen und Maximum als Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			// The overflow and underflow values are doubles given straight to tryNotifyParameter,
			// so no channel conversion applies to them.
			level = 1.005d;
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelParameterName, level, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xfd) {
			// Wert ist "Unterlauf" -> Status setzen und Minimum als Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNDERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			level = -0.05d;
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelParameterName, level, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xfc) {
			// Wert ist "Fehler" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.ERROR.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, (byte[]) null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			// Wert ist i.O. -> Status setzen und Levelwert berechnen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, packetLevel, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * Needs at least two bytes. A first byte of 0xFF marks a reserved code, so no 0xFFxx value is
	 * ever converted. 0xFFFC to 0xFFFF map as in the one-byte form, 0xFF01 is INVALID and 0xFF02
	 * is UNUSED.
	 */
	private static void handle16BitLevelStatus (final long timestamp, final boolean notifyUnchangedStatus, final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction, final DeviceChannelsValuesNotificationDTO nonAtomicNotification, final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel, final byte[] packetLevel, final String levelStatusParameterName, final String levelParameterName) {
		// ### LEVEL ###
		Object level = null;
		// The && short-circuit keeps packetLevel[1] unread when the first byte is not 0xFF.
		if ((packetLevel[0] & 0xFF) == 0xff && (packetLevel[1] & 0xFF) == 0xff) {
			// Wert ist "KeinWert" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, (byte[]) null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xff && (packetLevel[1] & 0xFF) == 0xfe) {
			// Wert ist "Überlauf" -> Status setzen und Maximum als Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			level = 1.005d;
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelParameterName, level, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xff && (packetLevel[1] & 0xFF) == 0xfd) {
			// Wert ist "Unterlauf" -> Status setzen und Minimum als Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNDERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			level = -0.05d;
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelParameterName, level, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xff && (packetLevel[1] & 0xFF) == 0xfc) {
			// Wert ist "Fehler" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.ERROR.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, (byte[]) null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xff) {
			// unused oder invalid
			if ((packetLevel[1] & 0xFF) == 0x01) {
				tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.INVALID.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			} else if ((packetLevel[1] & 0xFF) == 0x02) {
				tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNUSED.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			} else {
				// Any other 0xFFxx code, for example 0xFF10, is reported as ERROR.
				tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.ERROR.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			}

			// Every reserved code in this branch clears the level after its status is set.
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, (byte[]) null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			// Wert ist i.O. -> Status setzen und Levelwert berechnen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, packetLevel, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * Needs at least two bytes. 0x8000 is UNKNOWN, 0x8001 OVERFLOW and 0x8002 UNDERFLOW. Other
	 * values, including 0x8003 and up, go to conversion as NORMAL.
	 */
	private static void handleActualTemperatureStatus (final long timestamp, final boolean notifyUnchangedStatus, final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction, final DeviceChannelsValuesNotificationDTO nonAtomicNotification, final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel, final byte[] valueData) {
		if ((valueData[0] & 0xFF) == 0x80 && (valueData[1] & 0xFF) == 0x00) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE_STATUS", StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE", (byte[]) null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((valueData[0] & 0xFF) == 0x80 && (valueData[1] & 0xFF) == 0x01) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE_STATUS", StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			// Overflow and underflow send fixed doubles directly, skipping the channel's
			// conversion.
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE", 3276.8d, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((valueData[0] & 0xFF) == 0x80 && (valueData[1] & 0xFF) == 0x02) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE_STATUS", StateParameterStatus.UNDERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE", -3276.8d, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE_STATUS", StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE", valueData, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}
}
