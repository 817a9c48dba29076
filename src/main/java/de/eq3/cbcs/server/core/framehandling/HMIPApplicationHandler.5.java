package de.eq3.cbcs.server.core.framehandling;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.stateparameter.StateParameterStatus;
import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;
import de.eq3.cbcs.devicemanagement.IAccessPoint;
import de.eq3.cbcs.devicemanagement.IChannel;
import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.devicemanagement.IParameterValue;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;
import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;
import de.eq3.cbcs.protocol.hmip.application.ConditionalSwitchCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.DirectExecutionCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.LevelCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.StatusData;
import de.eq3.cbcs.protocol.hmip.application.StatusDataType;
import de.eq3.cbcs.protocol.hmip.application.StatusFrame;
import de.eq3.cbcs.protocol.hmip.application.UnconditionalSwitchCommandFrame;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.vertx.eventbus.dto.notification.BackendNotificationType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.CentralDeviceCommandNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.CentralDeviceCommandType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelValuesNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelsValuesNotificationDTO;
import io.vertx.core.Vertx;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns HomeMatic IP application frames into state updates and event bus messages. The long-press
 * state is static, so it is shared by every access point and keyed by device id followed by
 * channel index.
 */
public class HMIPApplicationHandler {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(HMIPApplicationHandler.class);

	/**
	 * Holds the last long-press keystroke counter per device-channel key.
	 */
	private static final Map<String, Byte> deviceKeystrokeMap = new HashMap<>();
	private static final Map<String, Long> deviceTimerMap = new HashMap<>();
	/**
	 * Holds the keystroke counter whose long-press stop was already sent, per device-channel key.
	 */
	private static final Map<String, Byte> deviceStopEventMap = new HashMap<>();

	/**
	 * The frame must be an UnconditionalSwitchCommandFrame, or the cast fails. Device-wide values
	 * live on channel 0, so nothing happens if the device has no channel 0.
	 */
	private static void handleStatusFromCommandFrame(ShareableHMIPAccessPoint accessPoint, IHomeMaticIPFrame frame, long timestamp,
			Vertx vertx, boolean notifyUnchangedStatus, IDevice device, Integer rssiDevice, boolean notifyChannelStatusAtomic, boolean notifyChannelStatusTransaction) {
		UnconditionalSwitchCommandFrame commandFrame = (UnconditionalSwitchCommandFrame) frame;
		int channelIndex = 0;
		IChannel channel0 = device.getChannel(channelIndex); // Any valid key press always results in an update-event
																// of
																// general device parameters
		if (channel0 != null) {
			HashMap<String, Object> changesStatusValues = new HashMap<>();
			StateParameter stateParameter = channel0.getStateParameter("LOW_BAT");
			if (stateParameter != null) {
				// The old value is read before it is overwritten, so the change check compares
				// against the previous state.
				IParameterValue value = channel0.getParameterValue("LOW_BAT");
				channel0.setParameterValue("LOW_BAT", timestamp, commandFrame.isLowBat());
				if (notifyUnchangedStatus || value == null || !value.getValue().equals(commandFrame.isLowBat())) {
					changesStatusValues.put("LOW_BAT", commandFrame.isLowBat());
				}
			}
			stateParameter = channel0.getStateParameter("UNREACH");
			if (stateParameter != null) {
				IParameterValue value = channel0.getParameterValue("UNREACH");
				// A received key press shows the device is reachable, so UNREACH is always set to
				// false here.
				channel0.setParameterValue("UNREACH", timestamp, false);
				if (notifyUnchangedStatus || value == null || !value.getValue().equals(false)) {
					changesStatusValues.put("UNREACH", false);
				}
			}
			StateParameter rssiParameter = channel0.getStateParameter("RSSI_DEVICE");
			if (rssiParameter != null) {
				IParameterValue value = channel0.getParameterValue("RSSI_DEVICE");
				channel0.setParameterValue("RSSI_DEVICE", timestamp, rssiDevice);
				if (notifyUnchangedStatus || value == null || !value.getValue().equals(rssiDevice)) {
					changesStatusValues.put("RSSI_DEVICE", rssiDevice);
				}
			}
			StateParameter configPendingParameter = channel0.getStateParameter("CONFIG_PENDING");
			if (configPendingParameter != null) {
				boolean configPending = device.isAnyConfigurationTransmissionPending();
				IParameterValue value = channel0.getParameterValue("CONFIG_PENDING");
				channel0.setParameterValue("CONFIG_PENDING", timestamp, configPending);
				if (notifyUnchangedStatus || value == null || !value.getValue().equals(configPending)) {
					changesStatusValues.put("CONFIG_PENDING", configPending);
				}
			}
			// The same change map feeds both notifications, so with both flags set each change is
			// published twice in different forms.
			if (changesStatusValues.size() > 0 && notifyChannelStatusAtomic) {
				DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
						channelIndex, "event", -1, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
				vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
			}
			if (changesStatusValues.size() > 0 && notifyChannelStatusTransaction) {
				DeviceChannelsValuesNotificationDTO notification = new DeviceChannelsValuesNotificationDTO(accessPoint.getID(), device.getID(),
						channelIndex, "event", -1, BackendNotificationType.RECEIVED_STATUS_DATA_TRANSACTION, changesStatusValues);
				vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
			}
		}
	}

	/**
	 * The status parameter is always updated before the value parameter. On UNKNOWN or OVERFLOW
	 * the stored value is cleared and no value is sent.
	 */
	private static void handleConcentrationStatus(long timestamp, boolean notifyUnchangedStatus, boolean notifyChannelStatusAtomic,
			boolean notifyChannelStatusTransaction, DeviceChannelsValuesNotificationDTO nonAtomicNotification,
			HashMap<String, Object> changesStatusValues, byte channelIndex, IChannel channel, int exponent, int concentrationValue, String parameterName,
			String parameterStatusName) {
		if (concentrationValue == 16383) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, parameterStatusName, StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus,
					channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, parameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic,
					nonAtomicNotification, notifyChannelStatusTransaction);
		} else if (concentrationValue == 16382) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, parameterStatusName, StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus,
					channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, parameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic,
					nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			// Scales the raw reading by 10 to the exponent and truncates to int. For example, 1234
			// with exponent -1 gives 123, and with exponent 2 it gives 123400. The result is
			// passed on as 4 bytes for the type converter.
			concentrationValue = (int) (concentrationValue * Math.pow(10, exponent));
			byte[] partData = ByteArrayUtils.getBytes(concentrationValue, 4);
			tryNotifyParameter(timestamp, changesStatusValues, channel, parameterStatusName, StateParameterStatus.NORMAL.name(), notifyUnchangedStatus,
					channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, parameterName, partData, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic,
					nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * A linear scan that returns false for a frame with no status data.
	 */
	private static boolean containsStatusType(StatusFrame statusFrame, StatusDataType type) {
		for (StatusData data : statusFrame.getStatusData()) {
			if (data.getType().equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null physical value clears the stored value without notifying. If conversion yields null
	 * or throws ConversionException, the stored value is left as it was. The exception is only
	 * logged at trace level.
	 */
	private static void tryConvertParameter(long timestamp, Map<String, Object> changesStatusValues, IChannel channel, String parameterName, byte[] physicalValue,
			boolean notifyUnchangedStatus, int channelIndex, boolean notifyChannelStatusAtomic, DeviceChannelsValuesNotificationDTO nonAtomicNotification,
			boolean notifyChannelStatusTransaction) {
		StateParameter stateParameter = channel.getStateParameter(parameterName);
		if (stateParameter != null) {
			try {
				if (physicalValue == null) {
					channel.setParameterValue(parameterName, timestamp, null);
				} else {
					IParameterValue oldValue = channel.getParameterValue(parameterName);
					Object logicalValue = stateParameter.getTypeConverter().convertPhysicalToLogical(physicalValue);
					if (logicalValue != null) {
						channel.setParameterValue(parameterName, timestamp, logicalValue);
						// Changes are collected into the atomic map, the transaction DTO, or both,
						// depending on the two flags. With neither flag set, the value is stored
						// but not reported.
						if (notifyUnchangedStatus || oldValue == null || oldValue.getValue() == null || !oldValue.getValue().equals(logicalValue)) {
							if (notifyChannelStatusAtomic) {
								changesStatusValues.put(parameterName, logicalValue);
							}
							if (notifyChannelStatusTransaction) {
								nonAtomicNotification.putDeviceParameter(channelIndex, parameterName, logicalValue);
							}
						}
					}
				}
			} catch (ConversionException ce) {
				if (logger.isTraceEnabled()) {
					logger.trace("Value conversion failed.", ce);
				}
			}
		}
	}

	/**
	 * Same rules as tryConvertParameter, except the value is already logical. A null value clears
	 * the stored one and sends nothing.
	 */
	private static void tryNotifyParameter(long timestamp, Map<String, Object> changesStatusValues, IChannel channel, String parameterName, Object logicalValue,
			boolean notifyUnchangedStatus, int channelIndex, boolean notifyChannelStatusAtomic, DeviceChannelsValuesNotificationDTO nonAtomicNotification,
			boolean notifyChannelStatusTransaction) {
		StateParameter stateParameter = channel.getStateParameter(parameterName);
		if (stateParameter != null) {
			if (logicalValue == null) {
				channel.setParameterValue(parameterName, timestamp, null);
			} else {
				IParameterValue oldValue = channel.getParameterValue(parameterName);
				channel.setParameterValue(parameterName, timestamp, logicalValue);
				if (notifyUnchangedStatus || oldValue == null || oldValue.getValue() == null || !oldValue.getValue().equals(logicalValue)) {
					if (notifyChannelStatusAtomic) {
						changesStatusValues.put(parameterName, logicalValue);
					}
					if (notifyChannelStatusTransaction) {
						nonAtomicNotification.putDeviceParameter(channelIndex, parameterName, logicalValue);
					}
				}
			}
		}
	}

	/**
	 * Publishes the raw command first. Long-press frames then trigger an extra start or stop event
	 * on the same address.
	 */
	private static void handleCentralDeviceCommand(Vertx vertx, IAccessPoint accessPoint, IDevice device, IHomeMaticIPFrame frame) {
		final String EVENT_COUNTER = "EVENT_COUNTER";
		final String DECISION_VALUE = "DECISION_VALUE";
		final String LEVEL = "LEVEL";
		Byte currentKeyStroke = null;
		CentralDeviceCommandNotificationDTO centralLinkMessage = new CentralDeviceCommandNotificationDTO();
		centralLinkMessage.setAccessPointId(accessPoint.getID());
		centralLinkMessage.setDeviceId(device.getID());
		// The mask turns the signed header byte into 0..255, so a sequence number stored as (byte)
		// 0xF0 is reported as 240 rather than -16.
		centralLinkMessage.setApplicationSequenceNumber(((ApplicationHeader) frame.getHeader()).getApplicationSequencenumber() & 0xff);
		switch (frame.getFrameType()) {
		case HMIP_APP_DIRECT_EXECUTION_COMMAND:
			DirectExecutionCommandFrame directExecutionCommandFrame = (DirectExecutionCommandFrame) frame;
			centralLinkMessage.setChannelIndex(directExecutionCommandFrame.getChannelNumber());
			centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.DIRECT_EXECUTION_COMMAND);
			break;
		case HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND:
			UnconditionalSwitchCommandFrame unconditionalSwitchCommandFrame = (UnconditionalSwitchCommandFrame) frame;
			centralLinkMessage.setChannelIndex(unconditionalSwitchCommandFrame.getChannelNumber());
			if (unconditionalSwitchCommandFrame.isLongPress()) {
				centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.UNCONDITIONAL_SWITCH_COMMAND_LONG_PRESS);
				// Only long presses set currentKeyStroke, so short presses and other frame types
				// never enter the long-press tracking below.
				currentKeyStroke = unconditionalSwitchCommandFrame.getKeystrokeCounter();
			} else {
				centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.UNCONDITIONAL_SWITCH_COMMAND_SHORT_PRESS);
			}
			// Masked to 0..255, so a counter of (byte) 0xFF is sent as 255.
			centralLinkMessage.putDeviceParameter(EVENT_COUNTER, unconditionalSwitchCommandFrame.getKeystrokeCounter() & 0xff);
			break;
		case HMIP_APP_CONDITIONAL_SWITCH_COMMAND:
			ConditionalSwitchCommandFrame conditionalSwitchCommandFrame = (ConditionalSwitchCommandFrame) frame;
			centralLinkMessage.setChannelIndex(conditionalSwitchCommandFrame.getChannelNumber());
			if (conditionalSwitchCommandFrame.isLongPress()) {
				centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.CONDITIONAL_SWITCH_COMMAND_LONG_PRESS);
				currentKeyStroke = conditionalSwitchCommandFrame.getKeystrokeCounter();
			} else {
				centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.CONDITIONAL_SWITCH_COMMAND_SHORT_PRESS);
			}
			centralLinkMessage.putDeviceParameter(EVENT_COUNTER, conditionalSwitchCommandFrame.getKeystrokeCounter() & 0xff);
			centralLinkMessage.putDeviceParameter(DECISION_VALUE, conditionalSwitchCommandFrame.getDecisionValue() & 0xff);
			break;
		case HMIP_APP_LEVEL_COMMAND:
			LevelCommandFrame levelCommandFrame = (LevelCommandFrame) frame;
			centralLinkMessage.setChannelIndex(levelCommandFrame.getChannelNumber());
			if (levelCommandFrame.isLongPress()) {
				centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.LEVEL_COMMAND_LONG_PRESS);
				currentKeyStroke = levelCommandFrame.getKeystrokeCounter();
			} else {
				centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.LEVEL_COMMAND_SHORT_PRESS);
			}
			centralLinkMessage.putDeviceParameter(EVENT_COUNTER, levelCommandFrame.getKeystrokeCounter() & 0xff);
			centralLinkMessage.putDeviceParameter(LEVEL, levelCommandFrame.getLevel() & 0xff);
			break;
		default:
			// Frames of any other type get no channel index set, and they never take part in
			// long-press tracking.
			centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.UNKNOWN);
			break;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Central device command received: " + centralLinkMessage.toString());
		}
		vertx.eventBus().publish("central.device.command.subsystems", centralLinkMessage.toJson());

		// Verify if this event is containing long press
		if (centralLinkMessage.getCentralDeviceCommandType() == CentralDeviceCommandType.CONDITIONAL_SWITCH_COMMAND_LONG_PRESS
				|| centralLinkMessage.getCentralDeviceCommandType() == CentralDeviceCommandType.LEVEL_COMMAND_LONG_PRESS
				|| centralLinkMessage.getCentralDeviceCommandType() == CentralDeviceCommandType.UNCONDITIONAL_SWITCH_COMMAND_LONG_PRESS) {

			// Get device-channel key and look for a keystrokemap entry with this key
			String deviceChannelKey = centralLinkMessage.getDeviceId() + centralLinkMessage.getChannelIndex();
			Byte lastKeyStroke = deviceKeystrokeMap.get(deviceChannelKey);
			if (currentKeyStroke != null) {
				if (lastKeyStroke != null) {
					// Both counters come from the same device and channel, and the stored one was
					// recorded when that long-press started.
					if (lastKeyStroke == currentKeyStroke) {
						//
						// Long-press event received again with the same event counter,
						// so it is either the long-press stop event or the next repetition.
						//
						// There are two different scenarios:
						// application response requested = true -> Stop-Event received
						// application response requested = false -> repetition of the long-press event
						//
						if(((ApplicationHeader) frame.getHeader()).isApplicationResponseRequested()) {
							//
							// Long-press stop event received, send out a stop event to event bus
							//
							sendLongPressStopEvent(vertx, deviceChannelKey, currentKeyStroke, centralLinkMessage);
						} else {
							//
							// Repetition of the long-press event received, as long as no stop event is received keep the timer alive.
							// If the stop event for this keystroke was already received (it is in the stopEventMap), do not start a timer again.
							//
							Byte lastStopKeyStroke = deviceStopEventMap.get(deviceChannelKey);
							// Skipping the restart when the stop for this counter is already
							// recorded keeps late repetitions from reviving a long-press that has
							// ended.
							if(lastStopKeyStroke == null || lastStopKeyStroke != currentKeyStroke) {
								restartLongpressTimeoutTimer(vertx, deviceChannelKey, currentKeyStroke, centralLinkMessage);
							}
						}

					} else {
						//
						// event counter has been incremented which means a new long-press has been triggered
						//
						sendLongPressStartEvent(vertx, deviceChannelKey, currentKeyStroke, centralLinkMessage);
					}
				} else {
					//
					// A new long-press event occurred, send the start event and start a timer for this device-channel
					//
					sendLongPressStartEvent(vertx, deviceChannelKey, currentKeyStroke, centralLinkMessage);
				}
			}
		}
	}

	private static void sendLongPressStartEvent(Vertx vertx, String deviceChannelKey, Byte currentKeyStroke, CentralDeviceCommandNotificationDTO centralLinkMessage) {
		// The counter is stored before publishing, so later frames with the same counter count as
		// a repetition or stop rather than a new start.
		deviceKeystrokeMap.put(deviceChannelKey, currentKeyStroke);
		// The same DTO that was already published as the raw command is reused, with only its type
		// changed to the start event.
		centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.LONG_PRESS_START);
		vertx.eventBus().publish("central.device.command.subsystems", centralLinkMessage.toJson());
		restartLongpressTimeoutTimer(vertx, deviceChannelKey, currentKeyStroke, centralLinkMessage);
	}

	/**
	 * Publishes the stop before the timer is cancelled, so subscribers see the stop even if no
	 * timer existed.
	 */
	private static void sendLongPressStopEvent(Vertx vertx, String deviceChannelKey, Byte currentKeyStroke, CentralDeviceCommandNotificationDTO centralLinkMessage) {
		/** Send long press stop event */
		centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.LONG_PRESS_STOP);
		vertx.eventBus().publish("central.device.command.subsystems", centralLinkMessage.toJson());
		// Recording the stopped counter stops later repetitions of it from restarting the timeout
		// timer.
		deviceStopEventMap.put(deviceChannelKey, currentKeyStroke);
		/** Cancel timer */
		Long timerId = deviceTimerMap.get(deviceChannelKey);
		// A stop can arrive when no timer is running, so a missing id is simply skipped.
		if (timerId != null) {
			vertx.cancelTimer(timerId.longValue());
		}
		deviceTimerMap.remove(deviceChannelKey);
	}
}
