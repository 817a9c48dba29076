package de.eq3.cbcs.server.core.framehandling;

import de.eq3.cbcs.devicedescription.ChannelType;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.stateparameter.StateParameterStatus;
import de.eq3.cbcs.devicemanagement.IChannel;
import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.devicemanagement.IParameterValue;
import de.eq3.cbcs.protocol.hmip.application.StatusData;
import de.eq3.cbcs.protocol.hmip.application.StatusDataType;
import de.eq3.cbcs.protocol.hmip.application.StatusFrame;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.vertx.VertxNotificationUtil;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.util.core.InvalidParameterLengthException;
import de.eq3.cbcs.util.core.ServiceProperties;
import de.eq3.cbcs.vertx.eventbus.dto.command.BackendCommandType;
import de.eq3.cbcs.vertx.eventbus.dto.command.DeviceChannelCommandDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.AccessPointKeyPressNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.BackendNotificationType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelValuesNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelsValuesNotificationDTO;
import io.vertx.core.Vertx;

import java.util.HashMap;

/**
 * Handles HmIP application frames
 */
public class HMIPApplicationHandler {
    /**
     * Shared by all calls.
     */
    private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(HMIPApplicationHandler.class);

    /**
     * Applies one HmIP status frame to the device model and reports what changed. Channel 0 first
     * gets the maintenance values (UNREACH, LOW_BAT, DUTY_CYCLE, RSSI_PEER, RSSI_DEVICE,
     * CONFIG_PENDING). After that, every status data entry is decoded into parameters of the
     * channel it names. Every stored value gets the same timestamp. A parameter is reported only
     * when its old value was absent or differs, unless notifyUnchangedStatus forces it.
     * notifyChannelStatusAtomic collects one message per channel on "backend.notification.hmip".
     * notifyChannelStatusTransaction collects a single frame-wide message. rssiDevice is stored as
     * given and may be null.
     */
    private static void handleStatusFrame(ShareableHMIPAccessPoint accessPoint, long timestamp, IDevice device, StatusFrame statusFrame, Vertx vertx,
                                          boolean notifyUnchangedStatus, Integer rssiDevice,
                                          boolean notifyChannelStatusAtomic, boolean notifyChannelStatusTransaction) {
        // Starts at 0, so the channel 0 values put into changesStatusValues above form the first
        // pending atomic message. Status entries for channel 0 at the head of the frame are merged
        // into it. If the first entry names another channel, the channel 0 values are published on
        // their own first.
        byte channelIndex = 0;

        // All messages from this frame carry this request ID.
        int requestID = -1;
        // All messages from this frame carry this event type.
        String eventType = "event";

        // Collects parameters of all channels, keyed by channel index, for one
        // RECEIVED_STATUS_DATA_TRANSACTION message. It is filled only when
        // notifyChannelStatusTransaction is set.
        DeviceChannelsValuesNotificationDTO nonAtomicNotification = new DeviceChannelsValuesNotificationDTO(accessPoint.getID(), device.getID(),
                eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA_TRANSACTION);

        // Holds only the current channel's changes for the atomic message. It is published and
        // emptied at every channel switch, between group members, and once at the end.
        HashMap<String, Object> changesStatusValues = new HashMap<>();

        byte[] partData;
        // Updated before any check, so even a frame with no channel 0 or no status data counts as
        // a received cyclic telegram.
        device.setLastCyclicInfoTelegramTimestamp(timestamp);
        // Channel 0 may be absent. In that case no maintenance values are set.
        IChannel channel0 = device.getChannel(channelIndex);
        if (channel0 != null) {
            IParameterValue value;
            // Checked first so that a return from unreachable forces all later reports.
            StateParameter stateParameter = channel0.getStateParameter("UNREACH");
            if (stateParameter != null) {
                value = channel0.getParameterValue("UNREACH");
                // Any received frame means the device answered, so UNREACH is always written as
                // false here, whatever the frame contains.
                channel0.setParameterValue("UNREACH", timestamp, false);
                // The old value is read before the new one is written, so the comparison is
                // against the state from before this frame. The same read-then-set order is used
                // for every channel 0 parameter below.
                if (notifyUnchangedStatus || value == null || !value.getValue().equals(false)) {
                    // Reassigning the parameter makes every value after this point in the frame
                    // count as changed. This covers the rest of channel 0 and all status data. A
                    // device that was unreachable, or had no UNREACH value yet, therefore gets a
                    // full refresh. This block must stay ahead of the others or they lose the
                    // forced report.
                    notifyUnchangedStatus = true;
                    if (notifyChannelStatusAtomic) {
                        changesStatusValues.put("UNREACH", false);
                    }
                    if (notifyChannelStatusTransaction) {
                        nonAtomicNotification.putDeviceParameter(channelIndex, "UNREACH", false);
                    }
                }
            }

            // Read before it is written, as with UNREACH.
            stateParameter = channel0.getStateParameter("LOW_BAT");
            if (stateParameter != null) {
                value = channel0.getParameterValue("LOW_BAT");
                channel0.setParameterValue("LOW_BAT", timestamp, statusFrame.isLowBat());
                if (notifyUnchangedStatus || value == null || !value.getValue().equals(statusFrame.isLowBat())) {
                    if (notifyChannelStatusAtomic) {
                        changesStatusValues.put("LOW_BAT", statusFrame.isLowBat());
                    }
                    if (notifyChannelStatusTransaction) {
                        nonAtomicNotification.putDeviceParameter(channelIndex, "LOW_BAT", statusFrame.isLowBat());
                    }
                }
            }
            // Read before it is written, as with UNREACH.
            stateParameter = channel0.getStateParameter("DUTY_CYCLE");
            if (stateParameter != null) {
                value = channel0.getParameterValue("DUTY_CYCLE");
                channel0.setParameterValue("DUTY_CYCLE", timestamp, statusFrame.isDutyCycle());
                if (notifyUnchangedStatus || value == null || !value.getValue().equals(statusFrame.isDutyCycle())) {
                    if (notifyChannelStatusAtomic) {
                        changesStatusValues.put("DUTY_CYCLE", statusFrame.isDutyCycle());
                    }
                    if (notifyChannelStatusTransaction) {
                        nonAtomicNotification.putDeviceParameter(channelIndex, "DUTY_CYCLE", statusFrame.isDutyCycle());
                    }
                }
            }
            // The channel must describe RSSI_PEER for the value to be stored.
            stateParameter = channel0.getStateParameter("RSSI_PEER");
            if (stateParameter != null) {
                // A raw RSSI byte of 0x80 is skipped: RSSI_PEER keeps its old value and nothing is
                // reported. The & 0xFF makes the test independent of the byte's sign.
                if ((statusFrame.getRssiValue() & 0xFF) != 0x80) {
                    // The raw value is negated before storing. For example, a raw 60 is stored and
                    // reported as -60.
                    int rssiAsInt = statusFrame.getRssiValue() * -1;
                    value = channel0.getParameterValue("RSSI_PEER");
                    channel0.setParameterValue("RSSI_PEER", timestamp, rssiAsInt);
                    if (notifyUnchangedStatus || value == null || !value.getValue().equals(rssiAsInt)) {
                        if (notifyChannelStatusAtomic) {
                            changesStatusValues.put("RSSI_PEER", rssiAsInt);
                        }
                        if (notifyChannelStatusTransaction) {
                            nonAtomicNotification.putDeviceParameter(channelIndex, "RSSI_PEER", rssiAsInt);
                        }
                    }
                }
            }

            // Read before it is written, as with UNREACH.
            stateParameter = channel0.getStateParameter("RSSI_DEVICE");
            if (stateParameter != null) {
                value = channel0.getParameterValue("RSSI_DEVICE");
                // Written even when rssiDevice is null. In that case the parameter is cleared to
                // null.
                channel0.setParameterValue("RSSI_DEVICE", timestamp, rssiDevice);
                if (notifyUnchangedStatus || value == null || !value.getValue().equals(rssiDevice)) {
                    if (notifyChannelStatusAtomic) {
                        changesStatusValues.put("RSSI_DEVICE", rssiDevice);
                    }
                    if (notifyChannelStatusTransaction) {
                        nonAtomicNotification.putDeviceParameter(channelIndex, "RSSI_DEVICE", rssiDevice);
                    }
                }
            }

            // Read only when the channel describes CONFIG_PENDING.
            StateParameter configPendingParameter = channel0.getStateParameter("CONFIG_PENDING");
            if (configPendingParameter != null) {
                // CONFIG_PENDING comes from the device's own pending configuration transmissions,
                // not from the frame. It is refreshed on every status frame.
                boolean configPending = device.isAnyConfigurationTransmissionPending();
                value = channel0.getParameterValue("CONFIG_PENDING");
                channel0.setParameterValue("CONFIG_PENDING", timestamp, configPending);
                if (notifyUnchangedStatus || value == null || !value.getValue().equals(configPending)) {
                    if (notifyChannelStatusAtomic) {
                        changesStatusValues.put("CONFIG_PENDING", configPending);
                    }
                    if (notifyChannelStatusTransaction) {
                        nonAtomicNotification.putDeviceParameter(channelIndex, "CONFIG_PENDING", configPending);
                    }
                }
            }
        }

        // Starts as channel 0, which may be null. Entries for index 0 at the start of the frame
        // are skipped by the null check below if channel 0 does not exist.
        IChannel channel = device.getChannel(channelIndex);
        StatusDataType statusDataType = null;
        int statusDataTypeOccurence = 0;

        // An empty status frame reports no values. The device is asked for a fresh status of the
        // first channel that has WEEK_PROGRAM_CHANNEL_LOCKS and is not of type BLIND_WEEK_PROFILE.
        if (statusFrame.getStatusData() == null || statusFrame.getStatusData().size() == 0) {
            // empty status frame may happen on week program tables
            int weekprogrammChannelIndex = -1;
            // Looks channels up by position 0 to size-1, so a gap in channel numbering is skipped
            // over rather than searched past the list size.
            for (int i = 0; i < device.getChannelList().size(); i++) {
                IChannel tempChannel = device.getChannel(i);
                // Skips null channels.
                if (tempChannel != null && tempChannel.getChannelDescription().getChannelTypeDescription().getChannelType() != ChannelType.BLIND_WEEK_PROFILE
                        && tempChannel.getStateParameter("WEEK_PROGRAM_CHANNEL_LOCKS") != null) {
                    // The first match wins.
                    weekprogrammChannelIndex = i;
                    break;
                }
            }
            // Only indices above 0 trigger the request. -1 (nothing found) and channel 0 never do.
            if (weekprogrammChannelIndex > 0) {
                logger.debug("AP {}: Request status of device {} channel {}, because empty status received", accessPoint.getID(),
                        device.getID(), weekprogrammChannelIndex);
                // The request ID is -1, the same as the notifications of this frame.
                DeviceChannelCommandDTO commandDTO = new DeviceChannelCommandDTO(accessPoint.getID(), device.getID(), weekprogrammChannelIndex, "REQUEST_STATUS", -1,
                        BackendCommandType.DEVICE_VALUE_ASK);
                // send() delivers the command to a single handler on the address. publish() is
                // used for notifications so every listener sees them.
                vertx.eventBus().send("backend.command.hmip", commandDTO.toJson());
            }
        }
        for (StatusData statusData : statusFrame.getStatusData()) {
            // Entries are expected grouped by channel. When the index changes, the changes
            // collected for the previous channel are published under the previous index before
            // switching. If a channel appears again later in the frame, it gets a second, separate
            // message, and its repeat counter starts over.
            if (statusData.getChannelIndex() != channelIndex) {
                // Resetting the remembered type restarts the repeat count for the new channel. A
                // LEVEL or BINARY entry that was second on one channel is then treated as first on
                // the next.
                statusDataType = null;
                if (changesStatusValues.size() > 0) {
                    DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                            channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                    // toJson() runs before clear(). The published JSON therefore holds this
                    // channel's values, and the map can be reused for the next channel. Keep that
                    // order.
                    vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                    // Cleared after toJson().
                    changesStatusValues.clear();
                }
                // From here on, changes belong to the new channel.
                channelIndex = statusData.getChannelIndex();
                // May be null. This is handled just below.
                channel = device.getChannel(channelIndex);
                if (channel == null) {
                    // Devices with exactly one channel get no warning for an unknown index. Either
                    // way, the entries for that index are skipped.
                    if (device.getChannelList().size() != 1) {
                        logger.warn("AP {}: Device {} send {} status for invalid channel with index {}", accessPoint.getID(),
                                device.getID(), statusData.getType(), channelIndex);
                    }
                    // channel stays null, so later entries with the same index skip at the null
                    // check below without logging again.
                    continue;
                }
            }

            // Reached for every entry of a channel that could not be resolved, so that entry is
            // skipped.
            if (channel == null) {
                continue;
            }

            // statusDataTypeOccurence counts back-to-back repeats of one type on the same channel:
            // 0 for the first entry, 1 for the second, 2 and up after that. Any other type in
            // between resets it to 0. LEVEL, BINARY and the illumination types use it to pick a
            // different parameter for the second entry.
            if (statusData.getType().equals(statusDataType)) {
                statusDataTypeOccurence++;
            } else {
                // A new type on the same channel restarts the count at 0.
                statusDataType = statusData.getType();
                statusDataTypeOccurence = 0;
            }

            // valueData is indexed directly in most cases. Data shorter than a case reads throws
            // ArrayIndexOutOfBoundsException, which no catch below handles.
            byte[] valueData = statusData.getValueData();
            // A fresh one-byte scratch for each entry. Several cases swap in longer arrays. Each
            // conversion call sees only what was written into partData just before it.
            partData = new byte[1];
            switch (statusData.getType()) {
                // The whole entry.
                case TEMPERATURE:
                    // The whole entry is passed on unchanged for the temperature conversion.
                    handleActualTemperatureStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                            nonAtomicNotification, changesStatusValues, channelIndex, channel, valueData);
                    break;
                // Three bytes.
                case TEMPERATURE_HUMIDITY:
                    // Bytes 0 and 1 carry the temperature and byte 2 the humidity, so at least
                    // three bytes are needed.
                    byte[] temperatureValue = new byte[2];
                    temperatureValue[0] = valueData[0];
                    temperatureValue[1] = valueData[1];
                    handleActualTemperatureStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                            nonAtomicNotification, changesStatusValues, channelIndex, channel, temperatureValue);
                    partData[0] = valueData[2];
                    // The & 0xFF is required: a Java byte holding 0xFF is -1, so a plain
                    // comparison with 0xFF would never match. 0xFF means unknown and clears
                    // HUMIDITY. 0xFE means overflow and reports 101. 0xFD means underflow and
                    // reports -1. Any other byte, for example 0x37, is NORMAL and converted from
                    // the raw value.
                    if ((partData[0] & 0xFF) == 0xFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Unknown clears the value.
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Overflow reports the fixed value 101 instead of a conversion.
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY", 101, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFD) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY_STATUS", StateParameterStatus.UNDERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Underflow reports the fixed value -1 instead of a conversion.
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY", -1, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // One byte.
                case LEVEL:
                    // The same byte is offered to both LEVEL and PWM_LEVEL, each with its own
                    // status parameter.
                    partData[0] = valueData[0];
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "PWM_LEVEL_STATUS", "PWM_LEVEL");

                    // STATE and MOTION are derived from the level byte unless the byte is the 0xFF
                    // unknown marker or the channel is a CLIMATECONTROL_FLOOR_DIRECT_TRANSMITTER.
                    if ((partData[0] & 0xFF) != 0xFF && channel.getChannelDescription().getChannelTypeDescription().getChannelType() != ChannelType
                            .CLIMATECONTROL_FLOOR_DIRECT_TRANSMITTER) {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MOTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // The first LEVEL entry on a channel feeds DUTY_CYCLE_LEVEL and the second
                    // feeds CARRIER_SENSE_LEVEL. A third or later entry falls back to
                    // DUTY_CYCLE_LEVEL. The empty status name means no status parameter is written
                    // for these.
                    String accessPointParameterName = "DUTY_CYCLE_LEVEL";
                    // The second entry selects CARRIER_SENSE_LEVEL.
                    if (statusDataTypeOccurence == 1) {
                        accessPointParameterName = "CARRIER_SENSE_LEVEL";

                    }
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "", accessPointParameterName);

                    // The aggregated access point duty cycle is recomputed and published once per
                    // channel, on the first LEVEL entry, and only for channels that have
                    // DUTY_CYCLE_LEVEL.
                    if (channel.getStateParameter("DUTY_CYCLE_LEVEL") != null && statusDataTypeOccurence == 0) {
                        VertxNotificationUtil.setAndNotifyAggregatedAccessPointDutyCycleValue(vertx, null, accessPoint);
                    }
                    break;
                // One byte.
                case OPERATING_VOLTAGE:
                    // 0xFF means unknown and clears the voltage. 0xFE means overflow and reports
                    // the fixed value 25.3. 0xFD sets status EXTERNAL and clears the value.
                    // Anything else is NORMAL and converted from the byte.
                    partData[0] = valueData[0];
                    if ((partData[0] & 0xFF) == 0xFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Unknown clears the value.
                        tryConvertParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Overflow reports the fixed value 25.3.
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", 25.3d, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFD) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.EXTERNAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // EXTERNAL clears the value.
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // Three bytes.
                case TWO_LEVEL_WITH_PROFILE:
                    // Layout: byte 0 is LEVEL and byte 1 is LEVEL_2, each with its own status.
                    // Byte 2 holds bit 7 PROCESS, bits 5-4 ACTIVITY_STATE and bits 3-0 SECTION.
                    // Bit 6 is not read.
                    partData[0] = valueData[0];
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                    partData[0] = valueData[1];
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_2_STATUS", "LEVEL_2");

                    // Example: byte 2 = 0xA3 gives PROCESS 1, ACTIVITY_STATE 2 and SECTION 3.
                    partData[0] = (byte) ((valueData[2] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Bits 5-4 of byte 2 are ACTIVITY_STATE.
                    partData[0] = (byte) ((valueData[2] >> 4) & 0b11);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVITY_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) (valueData[2] & 0b1111);
                    // No & 0xFF is needed here: the value was already masked to four bits, so it
                    // lies in 0 to 15. 15 is the unknown marker that clears SECTION.
                    if (partData[0] == 0b1111) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Unknown section clears SECTION.
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // Five bytes.
                case TWO_16BIT_LEVEL_WITH_PROFILE:
                    // Each level is two bytes, so new arrays replace the one-byte scratch. Byte 4
                    // has the same PROCESS, ACTIVITY_STATE and SECTION layout as byte 2 of
                    // TWO_LEVEL_WITH_PROFILE. Five bytes are needed.
                    partData = new byte[]{valueData[0], valueData[1]};
                    handle16BitLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");

                    partData = new byte[]{valueData[2], valueData[3]};
                    handle16BitLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_2_STATUS", "LEVEL_2");

                    // Switches back to a one-byte array before the bit fields are extracted from
                    // byte 4.
                    partData = new byte[]{(byte) ((valueData[4] >> 7) & 0b1)};
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Bits 5-4 of byte 4 are ACTIVITY_STATE.
                    partData[0] = (byte) ((valueData[4] >> 4) & 0b11);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVITY_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Bits 3-0 of byte 4 are SECTION.
                    partData[0] = (byte) (valueData[4] & 0b1111);
                    if (partData[0] == 0b1111) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Unknown section clears SECTION.
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // One byte.
                case BINARY_WITH_PROFILE:
                    // One byte: bit 7 is PROCESS, bit 6 is an on/off flag and bits 3-0 are
                    // SECTION. Example: 0xC2 gives PROCESS 1, a level byte of 0xC8 and SECTION 2.
                    partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    // The on/off bit is scaled to 0x00 or 0xC8. That one byte is then converted
                    // both as LEVEL (with LEVEL_STATUS) and as STATE.
                    partData[0] = (byte) (((valueData[0] >> 6) & 0b1) * 0xC8);
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                    tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Bits 3-0 are SECTION.
                    partData[0] = (byte) (valueData[0] & 0b1111);
                    if (partData[0] == 0b1111) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Unknown section clears SECTION.
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // Four bytes.
                case BINARY_GROUP:
                    // Covers four consecutive channels, starting at the entry's channel index,
                    // with one byte each in the BINARY_WITH_PROFILE layout. Four bytes are needed.
                    for (int i = 0; i < 4; i++) {
                        // Before moving to the next channel of the group, its pending changes are
                        // published. At i == 0 the pending values already belong to the entry's
                        // own channel, so they are kept and merged.
                        if (changesStatusValues.size() > 0) {
                            if (i != 0) {
                                DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                                        channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                                // Published under the previous member's index.
                                vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                                // Cleared after toJson().
                                changesStatusValues.clear();
                            }
                        }
                        // The base index plus the offset is cast back to byte. After the loop,
                        // channelIndex and channel point at the last member of the group, and the
                        // next entry is compared against that index.
                        channelIndex = (byte) (statusData.getChannelIndex() + i);
                        channel = device.getChannel(channelIndex);
                        // Logged at debug level.
                        if (channel == null) {
                            // A missing group member is skipped. It is logged for every device
                            // type except 0x012A.
                            if (device.getDeviceType().getId() != 0x012A) {
                                logger.debug("AP {}: Device {} send binary group status for invalid channel with index {}", accessPoint.getID(),
                                        device.getID(), channelIndex);
                            }
                        } else {
                            // Bit 7 of this channel's byte is PROCESS.
                            partData[0] = (byte) ((valueData[i] >> 7) & 0b1);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                            // Bit 6 becomes 0x00 or 0xC8 and feeds both LEVEL and STATE.
                            partData[0] = (byte) (((valueData[i] >> 6) & 0b1) * 0xC8);
                            // In the group form LEVEL goes through plain conversion, so no
                            // LEVEL_STATUS is written, unlike BINARY_WITH_PROFILE.
                            tryConvertParameter(timestamp, changesStatusValues, channel, "LEVEL", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            // Bits 3-0 of this channel's byte are SECTION.
                            partData[0] = (byte) (valueData[i] & 0b1111);
                            if (partData[0] == 0b1111) {
                                tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                        notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                                // Unknown section clears SECTION.
                                tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                        notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            } else {
                                tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                        notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                                tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                        notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            }
                        }
                    }
                    break;
                // Three bytes.
                case HEATING_CONTROLLER_STATE:
                    // A fresh one-byte array.
                    partData = new byte[1];
                    // Byte 0 holds bits 7-6 SET_POINT_MODE and bits 5-0 the raw set point.
                    // Example: 0x8A gives mode 2 and raw set point 10.
                    partData[0] = (byte) (valueData[0] & 0b111111);
                    // When hasPeriod is true, the set point goes only to
                    // PARTY_SET_POINT_TEMPERATURE and SET_POINT_TEMPERATURE is left untouched for
                    // this entry.
                    boolean hasPeriod = containsStatusType(statusFrame, StatusDataType.PERIOD);
                    if (hasPeriod) {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_SET_POINT_TEMPERATURE", partData, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SET_POINT_TEMPERATURE", partData, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // set point mode 2: the party set point temperature is taken from the same value
                        if (((valueData[0] >> 6) & 0b11) == 0x02) {
                            tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_SET_POINT_TEMPERATURE", partData, notifyUnchangedStatus,
                                    channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }
                    }

                    // This overwrites the set point in partData, so every set point conversion
                    // must happen before it.
                    partData[0] = (byte) ((valueData[0] >> 6) & 0b11);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "SET_POINT_MODE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Byte 1 holds bits 7-5 ACTIVE_PROFILE, bit 4 SWITCH_POINT_OCCURED, bit 3 the
                    // quick veto flag and bits 2-0 the high part of an 11-bit time.
                    partData[0] = (byte) ((valueData[1] >> 5) & 0b111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVE_PROFILE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) ((valueData[1] >> 4) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "SWITCH_POINT_OCCURED", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    boolean isQuickVeto = (valueData[1] & 0b1000) != 0;
                    // The time is bits 2-0 of byte 1 followed by byte 2. Example: byte 1 = 0x2B
                    // and byte 2 = 0x10 give ACTIVE_PROFILE 1, quick veto set, and time bytes
                    // {0x03, 0x10}, a raw 784.
                    partData = new byte[2];
                    partData[0] = (byte) (valueData[1] & 0b111);
                    partData[1] = valueData[2];
                    // Only one timer is live at a time. With quick veto the time goes to
                    // QUICK_VETO_TIME and BOOST_TIME is zeroed using two zero bytes.
                    if (isQuickVeto) {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "QUICK_VETO_TIME", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "BOOST_TIME", new byte[2], notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "BOOST_TIME", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Without quick veto, QUICK_VETO_TIME is zeroed only when the boost time
                        // is also zero. Otherwise it keeps its previous value.
                        if (partData[0] == 0 && partData[1] == 0) {
                            tryConvertParameter(timestamp, changesStatusValues, channel, "QUICK_VETO_TIME", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }
                    }
                    break;
                // One byte.
                case VALVE_STATE:
                    partData[0] = (byte) (valueData[0] >> 7);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "FROST_PROTECTION", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Byte 0 holds bit 6 PARTY_MODE, bit 5 WINDOW_STATE, bit 4 BOOST_MODE and bits
                    // 3-0 VALVE_STATE.
                    partData[0] = (byte) ((valueData[0] >> 6) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_MODE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) ((valueData[0] >> 5) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "WINDOW_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) ((valueData[0] >> 4) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "BOOST_MODE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) (valueData[0] & 0b1111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "VALVE_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                // The whole entry plus byte 0.
                case ERROR_CODE:
                    // Every error name receives the same full valueData. No per-flag bits are
                    // masked here. Names the channel does not describe are passed on like the
                    // others.
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_CODE", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_OVERHEAT", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_OVERLOAD", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_UPDATE", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "SABOTAGE", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "SENSOR_ERROR", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "TEMPERATURE_OUT_OF_RANGE", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_WIND_NORTH", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_WIND_COMMUNICATION", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_UNDERVOLTAGE", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_POWER_FAILURE", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_NON_FLAT_POSITIONING", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_COPROCESSOR", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_RESTART_NEEDED", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_BAD_RECHARGEABLE_BATTERY_HEALTH", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_POWER_SHORT_CIRCUIT_BUS_1", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_POWER_SHORT_CIRCUIT_BUS_2", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_SHORT_CIRCUIT_DATA_LINE_BUS_1", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_SHORT_CIRCUIT_DATA_LINE_BUS_2", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_BUS_CONFIG_MISMATCH", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "STATUS_FLAG_PLAYING_FILE_ACTIVE", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "STATUS_FLAG_PLAYLIST_ACTIVE", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "STATUS_FLAG_ERROR", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "STATUS_FLAG_LOW_BAT", valueData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_TEMP_OR_HUMIDITY_MEASUREMENT", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_PARTICULATE_MATTER_MEASUREMENT", valueData, notifyUnchangedStatus,
                            channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_COMMUNICATION_PARTICULATE_MATTER_SENSOR", valueData,
                            notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_COMMUNICATION_TEMP_AND_HUMIDITY_SENSOR", valueData,
                            notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Bits 3-0 of byte 0 also feed ERROR_CODE_STATUS. The floor transceiver block
                    // below reads the same byte again with a different bit layout.
                    partData[0] = (byte) (valueData[0] & 0b1111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_CODE_STATUS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    // Diagnostic logging only, for device types 0x015E, 0x015F and 0x0160. It is
                    // active only when the Development.Mode.Active property is true (default
                    // false) and changes no values.
                    if (ServiceProperties.getBool("Development.Mode.Active", false)
                            && (device.getDeviceType().getId() == 0x015E || device.getDeviceType().getId() == 0x0160 || device.getDeviceType().getId() == 0x015f)) {
                        boolean errorBrightness = (valueData[0] & 0b10) != 0;
                        boolean errorTemperature = (valueData[0] & 0b100) != 0;
                        boolean errorRelhumidity = (valueData[0] & 0b1000) != 0;
                        boolean errorDurationcounter = (valueData[0] & 0b10000) != 0;
                        boolean errorSensorTimerMonitor = (valueData[0] & 0b100000) != 0;
                        boolean errorWindcommunication = (valueData[0] & (0b1 << 7)) != 0;

                        logger.info(
                                "AP {}: DEVELOPMENT_ONLY {} {} ErrorCodes 0x{}: ERROR_BRIGHTNESS={}, ERROR_TEMPERATURE={}, ERROR_RELHUMIDITY={}, ERROR_DURATIONCOUNTER={}, ERROR_SENSOR_TIMER_MONITOR={}, ERROR_WIND_COMMUNICATION={}",
                                accessPoint.getID(), device.getDeviceType().getLabel(), device.getID(), ByteArrayUtils.getHexString(valueData),
                                errorBrightness, errorTemperature, errorRelhumidity, errorDurationcounter, errorSensorTimerMonitor, errorWindcommunication);
                    }

                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_PUMP_TRANSCEIVER ||
                            channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_TRANSCEIVER) {

                        // For floor transceivers, bits 7-5 of byte 0 are VALVE_STATE and bits 4-0
                        // are single flags, each reported as 0 or 1.
                        partData[0] = (byte) ((valueData[0] & 0xE0) >> 5);//HMIPC_ACI_VALVE_STATE_WAGO_BIT_MASK
                        tryConvertParameter(timestamp, changesStatusValues, channel, "VALVE_STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b10000) != 0 ? 0x01 : 0x00); //HMIPC_ACI_CCU_EXTCLK_WAGO_BIT_MASK
                        tryConvertParameter(timestamp, changesStatusValues, channel, "EXTERNAL_CLOCK", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b1000) != 0 ? 0x01 : 0x00); //HMIPC_ACI_DEWPOINT_ALARM_WAGO_BIT_MASK
                        tryConvertParameter(timestamp, changesStatusValues, channel, "DEW_POINT_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b100) != 0 ? 0x01 : 0x00); //HMIPC_ACI_EMERGENCY_OPERATION_WAGO_BIT_MASK
                        tryConvertParameter(timestamp, changesStatusValues, channel, "EMERGENCY_OPERATION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00); //HMIPC_ACI_FROST_PROTECTION_WAGO_BIT_MASK
                        tryConvertParameter(timestamp, changesStatusValues, channel, "FROST_PROTECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00); //HMIPC_ACI_HUMIDITY_LIMITER_WAGO_BIT_MASK
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY_LIMITER", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // Two bytes.
                case LEVEL_WITH_PROFILE:
                    // Byte 0 is offered to both LEVEL and LOCK_STATE. STATE follows it unless the
                    // byte is the 0xFF unknown marker. Byte 1 holds bit 7 PROCESS, bits 5-4
                    // ACTIVITY_STATE and bits 3-0 SECTION.
                    partData[0] = valueData[0];
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LOCK_STATE_STATUS", "LOCK_STATE");
                    if ((partData[0] & 0xFF) != 0xFF) {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Bit 7 of byte 1 is PROCESS.
                    partData[0] = (byte) ((valueData[1] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Bits 5-4 of byte 1 are ACTIVITY_STATE.
                    partData[0] = (byte) ((valueData[1] >> 4) & 0b11);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVITY_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) (valueData[1] & 0b1111);
                    // Here SECTION is converted directly, with no SECTION_STATUS and no check for
                    // 15.
                    tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                // Ten bytes.
                case ENERGY_METER:

                    // Energy meter layout over bytes 0-9: a 23-bit counter, a power value with
                    // exponent, a 16-bit current, a 12-bit voltage and a 12-bit frequency. If
                    // InvalidParameterLengthException is thrown, the values already applied from
                    // this entry stay, and the rest is skipped with only a trace log.
                    try {
                        // Bit 7 of byte 0 is the counter overflow flag and is therefore cleared
                        // from the counter value.
                        partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ENERGY_COUNTER_OVERFLOW", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // Bytes 0-2 without bit 7 form the counter, most significant byte first.
                        // Example: 0x80 0x01 0x00 gives overflow 1 and counter 256.
                        partData = ByteArrayUtils.readBytes(valueData, 0, 3);
                        // Removes the overflow flag from the counter's top byte.
                        partData[0] &= 0x7F;
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ENERGY_COUNTER", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // Bits 7-6 of byte 3 are a power of ten. The remaining 14 bits of bytes
                        // 3-4 are the mantissa.
                        int exponent = ((valueData[3] >> 6) & 0b11);
                        partData = ByteArrayUtils.readBytes(valueData, 3, 2);

                        // Clears the exponent bits so only the 14-bit mantissa remains.
                        partData[0] &= 0x3F;
                        // Two bytes, most significant first.
                        int powerValueAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                        // 0x3FFF means unknown and clears POWER. 0x3FFE means overflow and reports
                        // the fixed value 16367001.
                        if (powerValueAsInt == 0x3FFF) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "POWER_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "POWER", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (powerValueAsInt == 0x3FFE) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "POWER_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            // The fixed value reported for power overflow, sent as four bytes.
                            powerValueAsInt = 16367001;
                            partData = ByteArrayUtils.getBytes(powerValueAsInt, 4);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "POWER", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else {
                            // Example: bytes 3-4 = 0x80 0x64 give exponent 2 and mantissa 100, so
                            // 10000 is passed on as four bytes.
                            powerValueAsInt = (int) (powerValueAsInt * Math.pow(10.0, exponent));
                            // Scaled power is sent as four bytes.
                            partData = ByteArrayUtils.getBytes(powerValueAsInt, 4);

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "POWER_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "POWER", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                        // Bytes 5-6 are CURRENT. 0xFFFF clears it. 0xFFFE marks overflow but still
                        // converts the raw bytes.
                        partData = ByteArrayUtils.readBytes(valueData, 5, 2);
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFFF) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "CURRENT_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFFE) {

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "CURRENT_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "CURRENT_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                        // Two bytes for the regrouped 12-bit voltage.
                        partData = new byte[2];
                        // VOLTAGE is all eight bits of byte 7 plus the high nibble of byte 8,
                        // regrouped into two bytes. Example: 0xE6 0x01 gives {0x0E, 0x60}, which
                        // is 3680.
                        partData[0] = (byte) ((valueData[7] >> 4) & 0b1111);
                        // high byte low nibble, low nibble low byte
                        partData[1] = (byte) ((((valueData[7] & 0b1111) << 4)) | ((valueData[8] >> 4) & 0b1111));

                        // 0xFFF means unknown. 0xFFE means overflow and is reported as {0x0F,
                        // 0xF0}, which is 4080.
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFF) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFE) {

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            // The 12-bit overflow substitute, 0xFF0.
                            partData = new byte[]{0xF, (byte) 0xF0};
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                        // The high nibble of byte 8 belongs to VOLTAGE and is cleared. The low
                        // nibble and byte 9 form FREQUENCY. Example: 0x01 0xF4 gives 500.
                        partData = ByteArrayUtils.readBytes(valueData, 8, 2);
                        partData[0] &= 0xF;

                        // Frequency markers: 0x7FE means unknown, 0x7FD means ERROR, 0x7FF means
                        // overflow (reported as 70.4) and 0x800 means underflow (reported as
                        // 29.59). All four clear or replace the raw value.
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0x7FE) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "FREQUENCY_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "FREQUENCY", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0x7FD) {

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "FREQUENCY_STATUS", StateParameterStatus.ERROR.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "FREQUENCY", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0x7FF) {

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "FREQUENCY_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "FREQUENCY", 70.4d, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0x800) {

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "FREQUENCY_STATUS", StateParameterStatus.UNDERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "FREQUENCY", 29.59d, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "FREQUENCY_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "FREQUENCY", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid energy meter status data length", ex);
                    }
                    break;
                case TIME_OF_OPERATION:
                    int unit = valueData[0] >> 6;
                    int value = ((valueData[0] & 0b111111) << 8) | (valueData[0] & 0xFF);
                    if (value == 16383) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "TIME_OF_OPERATION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TIME_OF_OPERATION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    } else if (value == 16382) {

                        tryNotifyParameter(timestamp, changesStatusValues, channel, "TIME_OF_OPERATION_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        value = value * 60 * 60 * 24;
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TIME_OF_OPERATION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    } else {
                        switch (unit) {
                            case 0x1:
                                value = value * 60; // convert from minutes
                                break;
                            case 0x2:
                                value = value * 60 * 60; // from hours
                                break;
                            case 0x3:
                                value = value * 60 * 60 * 24; // from days
                                break;
                            default:
                                break;
                        }

                        // The value is passed on as four bytes.
                        partData = ByteArrayUtils.getBytes(value, 4);

                        tryNotifyParameter(timestamp, changesStatusValues, channel, "TIME_OF_OPERATION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TIME_OF_OPERATION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // One byte.
                case BINARY:
                    // A fresh one-byte array.
                    partData = new byte[1];
                    // BINARY reads byte 0 according to the channel type. The types tested are
                    // distinct, so at most one block applies to an entry.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.MOTIONDETECTOR_TRANSCEIVER) {
                        // For motion detectors, bit 1 is MOTION and bit 0 is
                        // MOTION_DETECTION_ACTIVE.
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MOTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MOTION_DETECTION_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.GENERIC_INPUT_TRANSMITER) {
                        // For generic inputs, bit 0 is STATE and bits 7-3 are CHANGE_OVER,
                        // TEMPERATURE_LIMITER, EXTERNAL_CLOCK, HUMIDITY_LIMITER and
                        // TACTILE_SWITCH, in that order.
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b10000000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "CHANGE_OVER", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1000000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TEMPERATURE_LIMITER", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b100000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "EXTERNAL_CLOCK", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b10000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY_LIMITER", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TACTILE_SWITCH", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_PUMP_TRANSCEIVER ||
                            channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_TRANSCEIVER) {

                        // The same flag names sit one bit lower here than in the ERROR_CODE layout
                        // for the same channel types. Bit 5 is HUMIDITY_LIMITER and bit 0 is
                        // STATE.
                        partData[0] = (byte) ((valueData[0] & 0b100000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY_LIMITER", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b10000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "EXTERNAL_CLOCK", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b1000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "DEW_POINT_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b100) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "EMERGENCY_OPERATION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "FROST_PROTECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }

                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.MAINTENANCE) {
                        // For maintenance channels, bits 3-0 are TEMPERATURE_LIMITER,
                        // HUMIDITY_ALARM, HEATING_COOLING and DATE_TIME_UNKNOWN.
                        partData[0] = (byte) ((valueData[0] & 0b1000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TEMPERATURE_LIMITER", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b100) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HEATING_COOLING", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "DATE_TIME_UNKNOWN", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }

                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.HEATING_CLIMATECONTROL_TRANSCEIVER) {
                        partData[0] = (byte) (valueData[0] >> 7);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "FROST_PROTECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Bits 6-4 match the VALVE_STATE entry layout. Bits 1 and 0 carry the
                        // rotary wheel and heating/cooling flags.
                        partData[0] = (byte) ((valueData[0] >> 6) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_MODE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] >> 5) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "WINDOW_STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] >> 4) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "BOOST_MODE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x02 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ROTARY_PUSH_WHEEL_USED", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HEATING_COOLING", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_DIRECT_TRANSMITTER) {
                        // Bit 4 is reported as 0x10 or 0x00 for CONTROL_MODE_CENTRAL. Bits 3-0 are
                        // single 0 or 1 flags.
                        partData[0] = (byte) ((valueData[0] & 0b10000) != 0 ? 0x10 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "CONTROL_MODE_CENTRAL", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1000) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b100) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "EMERGENCY_OPERATION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "FROST_PROTECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.PRESENCEDETECTOR_TRANSCEIVER) {
                        // Bit 1 is the detection state and bit 0 is the active flag. The passage
                        // detector uses the same two-bit layout for last and current direction.
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "PRESENCE_DETECTION_STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "PRESENCE_DETECTION_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.PASSAGE_DETECTOR_DIRECTION_TRANSMITTER) {
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "LAST_PASSAGE_DIRECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT_PASSAGE_DIRECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.BLIND_TRANSMITTER
                            || channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.SHUTTER_TRANSMITTER) {
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SELF_CALIBRATION_RESULT", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // A configuration read of SELF_CALIBRATION is requested only when the
                        // conversion put a true result into one of the outgoing notifications for
                        // this channel. A value that was stored but not reported does not trigger
                        // it.
                        if (channel.getStateParameter("SELF_CALIBRATION_RESULT") != null) {
                            Object resultValue = changesStatusValues.get("SELF_CALIBRATION_RESULT");
                            Object resultValue2 = nonAtomicNotification.getDeviceParameter(channelIndex, "SELF_CALIBRATION_RESULT");
                            if (Boolean.TRUE.equals(resultValue) || Boolean.TRUE.equals(resultValue2)) {
                                DeviceChannelCommandDTO requestConfig = new DeviceChannelCommandDTO(accessPoint.getID(), device.getID(), channelIndex,
                                        "SELF_CALIBRATION", requestID, BackendCommandType.DEVICE_CONFIG_ASK);
                                vertx.eventBus().send("backend.command.hmip", requestConfig.toJson());
                            }
                        }
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.POWER_MAINS_TRANSMITTER) {
                        // Bit 0 is prepared here.
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "POWER_MAINS_FAILURE", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.WATER_DETECTION_TRANSMITTER) {

                        // Bit 0 is prepared here.
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ALARMSTATE", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x02 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MOISTURE_DETECTED", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // Bit 2 is prepared here.
                        partData[0] = (byte) ((valueData[0] & 0b100) != 0 ? 0x04 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "WATERLEVEL_DETECTED", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.RAIN_DETECTION_TRANSMITTER) {

                        // Bit 0 is RAINING.
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "RAINING", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x02 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HEATER_STATE", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.ALARM_SWITCH_VIRTUAL_RECEIVER) {
                        // An alarm switch sends two BINARY entries. The first carries
                        // ACOUSTIC_ALARM_ACTIVE in bit 0 and ZONE_1 to ZONE_7_ACTIVE in bits 1-7.
                        // The second carries the optical flag and ZONE_n_ALARM in the same bit
                        // positions. Further repeats are ignored.
                        if (statusDataTypeOccurence == 0) {
                            partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ACOUSTIC_ALARM_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_1_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b100) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_2_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b1000) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_3_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b10000) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_4_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b100000) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_5_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b1000000) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_6_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & (0b1 << 7)) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_7_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (statusDataTypeOccurence == 1) {
                            partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "OPTICAL_ALARM_ACTIVE", valueData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_1_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b100) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_2_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b1000) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_3_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b10000) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_4_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b100000) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_5_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & 0b1000000) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_6_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) ((valueData[0] & (0b1 << 7)) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ZONE_7_ALARM", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }
                    }
                    break;
                // Seven bytes.
                case PERIOD:
                    // Two four-byte time groups share byte 4. Start is bytes 0 and 1, the high
                    // nibble of byte 4, then byte 5. End is bytes 2 and 3, the low nibble of byte
                    // 4, then byte 6. Seven bytes are needed.
                    partData = new byte[4];
                    partData[0] = valueData[0];
                    partData[1] = valueData[1];
                    partData[2] = (byte) ((valueData[4] >> 4) & 0b1111);
                    partData[3] = valueData[5];
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_TIME_START", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // A new array, so the start value is not overwritten.
                    partData = new byte[4];
                    partData[0] = valueData[2];
                    partData[1] = valueData[3];
                    partData[2] = (byte) (valueData[4] & 0b1111);
                    partData[3] = valueData[6];
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_TIME_END", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                // Two bytes.
                case ILLUMINATION:
                case BRIGHTNESS:
                    try {
                        // Bits 7-6 are a power-of-ten exponent and the other 14 bits are the
                        // value. Example: 0x41 0x2C gives exponent 1 and value 300.
                        int exponent = ((valueData[0] >> 6) & 0b11);
                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        // Clears the exponent bits so only the 14-bit value is read.
                        partData[0] &= 0x3F;

                        // Two bytes, most significant first.
                        int illuminationeAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                        String parameterName = "ILLUMINATION";
                        String parameterStatusName = "ILLUMINATION_STATUS";
                        // A second consecutive entry of this type on the channel fills
                        // CURRENT_ILLUMINATION instead of ILLUMINATION.
                        if (statusDataTypeOccurence == 1) {
                            parameterName = "CURRENT_ILLUMINATION";
                            parameterStatusName = "CURRENT_ILLUMINATION_STATUS";
                        }

                        // handleIlluminationStatus receives the exponent and the 14-bit value
                        // separately.
                        handleIlluminationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                nonAtomicNotification, changesStatusValues, channelIndex, channel, exponent, illuminationeAsInt, parameterName,
                                parameterStatusName);

                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                // Four bytes.
                case ILLUMINATION_WITH_MORE_DATA:
                case BRIGHTNESS_WITH_MORE_DATA:
                    try {

                        // Bits 7-6 of byte 0 are the exponent.
                        int exponent = ((valueData[0] >> 6) & 0b11);
                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        // Same as the plain illumination entry: the exponent bits are cleared
                        // before the read.
                        partData[0] &= 0x3F;
                        // Two bytes, most significant first.
                        int illuminationeAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                        String parameterName = "ILLUMINATION";
                        String parameterStatusName = "ILLUMINATION_STATUS";
                        // A second consecutive entry fills CURRENT_ILLUMINATION.
                        if (statusDataTypeOccurence == 1) {
                            parameterName = "CURRENT_ILLUMINATION";
                            parameterStatusName = "CURRENT_ILLUMINATION_STATUS";
                        }

                        // The value and exponent are passed separately.
                        handleIlluminationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                nonAtomicNotification, changesStatusValues, channelIndex, channel, exponent, illuminationeAsInt, parameterName,
                                parameterStatusName);

                        // Back to one byte for the two flag bits.
                        partData = new byte[1];

                        // Byte 2 holds bit 7 SUNSHINE_THRESHOLD_OVERRUN and bit 6
                        // SUNSHINEDURATION_OVERFLOW. Its remaining six bits, with byte 3, form the
                        // 14-bit SUNSHINEDURATION.
                        partData[0] = (byte) ((valueData[2] >> 7) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SUNSHINE_THRESHOLD_OVERRUN", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // Bit 6 of byte 2 is the sunshine duration overflow flag.
                        partData[0] = (byte) ((valueData[2] >> 6) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SUNSHINEDURATION_OVERFLOW", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // Reads bytes 2-3 again. The two flag bits were already taken from byte 2
                        // above, so they are cleared here.
                        partData = ByteArrayUtils.readBytes(valueData, 2, 2);
                        partData[0] &= 0x3F;
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SUNSHINEDURATION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                // Two bytes.
                case RAINFALL:
                    try {
                        // A fresh one-byte array.
                        partData = new byte[1];
                        // Bit 7 is RAINING and bit 6 is the counter overflow flag. Both are
                        // cleared before the two bytes are read as the 14-bit counter. Example:
                        // 0xC0 0x05 gives both flags set and a counter of 5.
                        partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "RAINING", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Bit 6 is the rain counter overflow flag.
                        partData[0] = (byte) ((valueData[0] >> 6) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "RAIN_COUNTER_OVERFLOW", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        // Clears the two flag bits before the counter is read.
                        partData[0] &= 0x3F;
                        // Two bytes, most significant first.
                        int windSpeedAsint = ByteArrayUtils.readInt(partData, 0, 2);
                        // 16383, the all-ones 14-bit value, means unknown and clears RAIN_COUNTER.
                        if (windSpeedAsint == 16383) {
                            // The status is written before the value.
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "RAIN_COUNTER_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "RAIN_COUNTER", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "RAIN_COUNTER_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "RAIN_COUNTER", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                // Three bytes.
                case WIND:
                    try {
                        // A fresh one-byte array.
                        partData = new byte[1];
                        // Bits 7-4 are WIND_DIR_RANGE. 15 clears it. 14 marks overflow but still
                        // converts. The value is masked to four bits, so comparing without & 0xFF
                        // is enough.
                        partData[0] = (byte) ((valueData[0] >> 4) & 0b1111);
                        if (partData[0] == 0xf) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_DIR_RANGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_DIR_RANGE", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (partData[0] == 0xe) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_DIR_RANGE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_DIR_RANGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_DIR_RANGE_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_DIR_RANGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }
                        // Bit 3 is the threshold flag. Bits 2-0 with byte 1 form the 11-bit speed.
                        // Example: 0x5A 0x10 0x40 gives range 5, threshold 1, speed 528 and
                        // direction 64.
                        partData[0] = (byte) ((valueData[0] >> 3) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_THRESHOLD_OVERRUN", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        // Keeps only bits 2-0 of byte 0 as the top of the 11-bit speed.
                        partData[0] &= 0b111;
                        // Two bytes, most significant first.
                        int windSpeedAsint = ByteArrayUtils.readInt(partData, 0, 2);
                        // 2047 means unknown and clears WIND_SPEED. 2046 means overflow and
                        // reports 200.1.
                        if (windSpeedAsint == 2047) {
                            // The status is written before the value.
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_SPEED_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_SPEED", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (windSpeedAsint == 2046) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_SPEED_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_SPEED", 200.1d, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_SPEED_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_SPEED", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                        // A one-byte read, so the value lies in 0 to 255 with no sign issue.
                        partData = ByteArrayUtils.readBytes(valueData, 2, 1);
                        int windDirectionAsInt = ByteArrayUtils.readInt(partData, 0, 1);
                        // Byte 2 is WIND_DIR. 255 means unknown and clears it.
                        if (windDirectionAsInt == 255) {
                            // The status is written before the value.
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_DIR_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_DIR", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_DIR_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_DIR", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                // One byte.
                case COUNTER_VALUE:
                    // Bit 7 is the overflow flag and bits 6-0 are the counter, 0 to 127. Example:
                    // 0x85 gives overflow 1 and value 5.
                    partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PASSAGE_COUNTER_OVERFLOW", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Masks off the overflow flag, leaving 0 to 127.
                    partData[0] = (byte) (valueData[0] & 0b1111111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PASSAGE_COUNTER_VALUE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                // Two bytes.
                case SPEED:
                    try {
                        // Two bytes for the 11-bit speed.
                        partData = new byte[2];
                        // Bits 2-0 of byte 0 with byte 1 form an 11-bit speed. Example: 0xF9 0x00
                        // gives 256. 2047 means unknown and clears PASSAGE_SPEED.
                        partData[0] = (byte) (valueData[0] & 0b111);
                        partData[1] = valueData[1];

                        // Read most significant byte first, so byte 0 supplies the high three
                        // bits.
                        int speedAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                        // 2047 is the all-ones 11-bit value, the unknown marker for speed.
                        if (speedAsInt == 2047) {
                            // The status is written before the value.
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (speedAsInt == 2046) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED", 200.1d, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                // The whole entry.
                case FLAG_REGISTER_24:
                    // The full data goes to WEEK_PROGRAM_CHANNEL_LOCKS. That is the parameter
                    // whose presence the empty-frame branch above uses to choose the channel to
                    // query again.
                    partData = valueData;
                    tryConvertParameter(timestamp, changesStatusValues, channel, "WEEK_PROGRAM_CHANNEL_LOCKS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                // One byte.
                case INPUT_STATUS_BINARY_GROUP:
                    // Bit i of byte 0 is the STATE of channel base+i, for eight channels. Example:
                    // 0x05 sets channels base and base+2 to 1 and the others to 0. Only the four
                    // input channel types listed take the bit.
                    for (int i = 0; i < 8; i++) {
                        // Pending changes of the previous group member are published before moving
                        // on. At i == 0 they stay with the entry's own channel.
                        if (changesStatusValues.size() > 0 && i != 0) {
                            DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                                    channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                            // Published under the previous member's index.
                            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                            // Cleared after toJson().
                            changesStatusValues.clear();
                        }
                        // The sum is cast to byte, as in the other group cases.
                        channelIndex = (byte) (statusData.getChannelIndex() + i);
                        // channel and channelIndex end on base+7 after the loop.
                        channel = device.getChannel(channelIndex);
                        // A missing member is logged at trace level only.
                        if (channel == null) {
                            logger.trace("AP {}: Device {} send bit group status for non existing channel with index {}", accessPoint.getID(),
                                    device.getID(), channelIndex);
                        } else if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.MULTI_MODE_INPUT_TRANSMITTER ||
                                channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.KEY_TRANSCEIVER ||
                                channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.GENERIC_INPUT_TRANSMITER ||
                                channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.ACCESS_RECEIVER) {

                            // Bit i of the single byte belongs to channel base+i.
                            partData[0] = (byte) ((valueData[0] >> i) & 0b1);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            // channel exists, but is not of an input channel type
                            logger.trace("AP {}: Device {} send bit group status for non existing channel with index {}", accessPoint.getID(),
                                    device.getID(), channelIndex);
                        }
                    }
                    break;
                // Eight bytes.
                case ILLUMINATION_WITH_FILTER:
                    try {
                        for (int i = 0; i < 4; i++) {
                            // Four two-byte values share the illumination layout: current, lowest,
                            // highest, then average. Eight bytes are needed. A short read keeps
                            // the values already applied.
                            int exponent = ((valueData[i * 2] >> 6) & 0b11);
                            // Each pair starts at offset i * 2.
                            partData = ByteArrayUtils.readBytes(valueData, i * 2, 2);

                            partData[0] &= 0x3F;

                            // Two bytes, most significant first.
                            int illuminationeAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                            String parameterName = "CURRENT_ILLUMINATION";
                            String parameterStatusName = "CURRENT_ILLUMINATION_STATUS";
                            switch (i) {
                                case 0:
                                    parameterName = "CURRENT_ILLUMINATION";
                                    parameterStatusName = "CURRENT_ILLUMINATION_STATUS";
                                    break;
                                case 1:
                                    parameterName = "LOWEST_ILLUMINATION";
                                    parameterStatusName = "LOWEST_ILLUMINATION_STATUS";
                                    break;
                                case 2:
                                    parameterName = "HIGHEST_ILLUMINATION";
                                    parameterStatusName = "HIGHEST_ILLUMINATION_STATUS";
                                    break;
                                case 3:
                                    parameterName = "AVERAGE_ILLUMINATION";
                                    parameterStatusName = "AVERAGE_ILLUMINATION_STATUS";
                                    break;
                            }

                            // The value and exponent are passed separately.
                            handleIlluminationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                    nonAtomicNotification, changesStatusValues, channelIndex, channel, exponent, illuminationeAsInt, parameterName,
                                    parameterStatusName);
                        }
                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                // Eight bytes.
                case LEVEL_GROUP:
                    // Four channels with two bytes each. Byte 2i is the level, and byte 2i+1 holds
                    // PROCESS, ACTIVITY_STATE and SECTION in the profile layout. Eight bytes are
                    // needed.
                    for (int i = 0; i < 4; i++) {
                        if (changesStatusValues.size() > 0 && i != 0) {
                            DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                                    channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                            // Published under the previous member's index.
                            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                            // Cleared after toJson().
                            changesStatusValues.clear();
                        }
                        channelIndex = (byte) (statusData.getChannelIndex() + i);
                        // The channel is looked up per group member. A missing member only logs at
                        // debug level, and its two bytes are skipped.
                        channel = device.getChannel(channelIndex);
                        // Logged at debug level.
                        if (channel == null) {
                            logger.debug("AP {}: Device {} send level group status for invalid channel with index {}", accessPoint.getID(),
                                    device.getID(), channelIndex);

                        } else {
                            // Byte 2i is this channel's level.
                            partData[0] = valueData[i * 2];
                            handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                    nonAtomicNotification, changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                            // STATE follows the level byte unless the byte is the 0xFF unknown
                            // marker.
                            if ((partData[0] & 0xFF) != 0xFF) {
                                tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                        notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            }
                            // Bit 7 of the second byte of each pair is PROCESS.
                            partData[0] = (byte) ((valueData[i * 2 + 1] >> 7) & 0b1);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                            // Bits 5-4 of the second byte are ACTIVITY_STATE.
                            partData[0] = (byte) ((valueData[i * 2 + 1] >> 4) & 0b11);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVITY_STATE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            // Masked to four bits, so 15 is the only unknown marker.
                            partData[0] = (byte) (valueData[i * 2 + 1] & 0b1111);
                            if (partData[0] == 0b1111) {
                                tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                        notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                                // Unknown section clears SECTION.
                                tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                        notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            } else {
                                tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                        notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                                tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                        notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            }
                        }
                    }
                    break;
                // ENUMERATION_VALUE_8BIT takes one byte.
                case ENUMERATION_VALUE_8BIT:
                    partData[0] = valueData[0];
                    handleEnumerationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData);

                    // The key press is published each time this entry arrives, whether or not the
                    // value changed. It carries the raw byte and is not part of the channel's
                    // atomic message. The 0xFF byte never produces one.
                    StateParameter stateParameter = channel.getStateParameter("ACCESS_POINT_KEYPRESS");
                    // The & 0xFF is needed because a Java byte holding 0xFF compares as -1.
                    if (stateParameter != null && (partData[0] & 0xFF) != 0xFF) {
                        //AccessPoint Key Event;
                        AccessPointKeyPressNotificationDTO keyPressNotification = new AccessPointKeyPressNotificationDTO(accessPoint.getID(), eventType,
                                -1, BackendNotificationType.ACCESS_POINT_KEYPRESS, partData[0]);
                        vertx.eventBus().publish("backend.notification.hmip", keyPressNotification.toJson());
                    }
                    break;
                // Four bytes.
                case ENUMERATION_GROUP_8BIT:
                    // Four channels with one byte each, starting at the entry's channel index. At
                    // i == 0, pending changes stay with the entry's own channel.
                    for (int i = 0; i < 4; i++) {
                        if (changesStatusValues.size() > 0 && i != 0) {
                            DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                                    channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                            // Published under the previous member's index.
                            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                            // Cleared after toJson().
                            changesStatusValues.clear();
                        }
                        channelIndex = (byte) (statusData.getChannelIndex() + i);
                        // A missing member only logs, and its byte is skipped.
                        channel = device.getChannel(channelIndex);
                        // Logged at debug level.
                        if (channel == null) {
                            logger.debug("AP {}: Device {} send enumeration group status for invalid channel with index {}", accessPoint.getID(),
                                    device.getID(), channelIndex);

                        } else {
                            // Byte i belongs to channel base+i.
                            partData[0] = valueData[i];
                            handleEnumerationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                    nonAtomicNotification, changesStatusValues, channelIndex, channel, partData);
                        }
                    }
                    // no break: continues with the door status handling below
                case DOOR_STATUS_WITH_PROFILE:
                    // Bit 7 is PROCESS.
                    partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    // Bits 6-4 are DOOR_STATE, so three bits are kept.
                    partData[0] = (byte) ((valueData[0] >> 4) & 0b111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "DOOR_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    partData[0] = (byte) (valueData[0] & 0b1111);
                    // Masked to four bits, so 15 is the only unknown marker.
                    if (partData[0] == 0b1111) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // Unknown section clears SECTION.
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // CURRENT takes the whole entry.
                case CURRENT:
                    try {
                        // The whole entry is read as one integer. 0xFFFF clears CURRENT. 0xFFFE
                        // marks overflow but still converts the raw bytes.
                        partData = valueData;
                        // All bytes of the entry form one integer.
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFFF) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "CURRENT_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFFE) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "CURRENT_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "CURRENT_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }
                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid current status data length", ex);
                    }
                    break;
                // VOLTAGE takes the whole entry.
                case VOLTAGE:
                    try {
                        // One reading feeds both VOLTAGE and OPERATING_VOLTAGE, with matching
                        // status values.
                        partData = valueData;
                        // All bytes of the entry form one integer.
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFFF) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFFE) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            // Overflow replaces the raw data with {0xFF, 0xF0}, which is 65520,
                            // for both parameters.
                            partData = new byte[]{(byte) 0xFF, (byte) 0xF0};
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }
                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid voltage status data length", ex);
                    }
                    break;
                // FLOW takes one byte.
                case FLOW:
                    if ((partData[0] & 0xFF) == 0xFF) {
                        // 0xFF means unknown and clears FLOW.
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "FLOW_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "FLOW", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFE) {
                        // 0xFE means overflow and reports 1.005.
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "FLOW_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "FLOW", 1.005d, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "FLOW_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "FLOW", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // Two bytes each.
                case PARTICULATE_MATTER:
                    // Five 16-bit values at offsets 0, 2, 4, 6 and 8. Each is read twice: as an
                    // int for the marker test and as bytes for conversion.
                    int massConcentrationPM25 = 0;
                    int numberConcentrationPM25 = 0;
                    int massConcentrationPM10 = 0;
                    int numberConcentrationPM10 = 0;
                    int typicalParticleSize = 0;
                    // Zero-filled defaults in case the byte reads fail.
                    byte[] massConcentrationPM25AsByteArr = new byte[2];
                    byte[] numberConcentrationPM25AsByteArr = new byte[2];
                    byte[] massConcentrationPM10AsByteArr = new byte[2];
                    byte[] numberConcentrationPM10AsByteArr = new byte[2];
                    byte[] typicalParticleSizeAsByteArr = new byte[2];
                    try {
                        // Offsets advance by two bytes.
                        massConcentrationPM25 = ByteArrayUtils.readInt(valueData, 0, 2);
                        numberConcentrationPM25 = ByteArrayUtils.readInt(valueData, 2, 2);
                        massConcentrationPM10 = ByteArrayUtils.readInt(valueData, 4, 2);
                        numberConcentrationPM10 = ByteArrayUtils.readInt(valueData, 6, 2);
                        // The fifth value is at offset 8.
                        typicalParticleSize = ByteArrayUtils.readInt(valueData, 8, 2);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Offsets advance by two bytes.
                        massConcentrationPM25AsByteArr = ByteArrayUtils.readBytes(valueData, 0, 2);
                        numberConcentrationPM25AsByteArr = ByteArrayUtils.readBytes(valueData, 2, 2);
                        massConcentrationPM10AsByteArr = ByteArrayUtils.readBytes(valueData, 4, 2);
                        numberConcentrationPM10AsByteArr = ByteArrayUtils.readBytes(valueData, 6, 2);
                        // The fifth value is at offset 8.
                        typicalParticleSizeAsByteArr = ByteArrayUtils.readBytes(valueData, 8, 2);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    // Both markers clear the value. 0xFFFE sets status OVERFLOW and 0xFFFF sets
                    // UNKNOWN, with no substitute value. The same rule applies to all five
                    // readings.
                    if (massConcentrationPM25 == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM25 == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5", massConcentrationPM25AsByteArr,
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Same marker rule as PM2.5 mass.
                    if (numberConcentrationPM25 == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_2_5_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_2_5", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (numberConcentrationPM25 == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_2_5_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_2_5", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_2_5_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_2_5", numberConcentrationPM25AsByteArr,
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Same marker rule as PM2.5 mass.
                    if (massConcentrationPM10 == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM10 == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10", massConcentrationPM10AsByteArr,
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Same marker rule as PM2.5 mass.
                    if (numberConcentrationPM10 == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_10_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_10", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (numberConcentrationPM10 == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_10_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_10", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_10_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_10", numberConcentrationPM10AsByteArr,
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Same marker rule as PM2.5 mass.
                    if (typicalParticleSize == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "TYPICAL_PARTICLE_SIZE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TYPICAL_PARTICLE_SIZE", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (typicalParticleSize == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "TYPICAL_PARTICLE_SIZE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TYPICAL_PARTICLE_SIZE", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "TYPICAL_PARTICLE_SIZE_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TYPICAL_PARTICLE_SIZE", typicalParticleSizeAsByteArr,
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // One byte.
                case ABSOLUTE_ANGLE:
                    int absoluteAngle = 0;
                    // Defaults in case the read fails.
                    byte[] absoluteAngleAsByteArr = new byte[1];
                    try {
                        // The same byte is read as an int for the marker test and as bytes for
                        // conversion.
                        absoluteAngle = ByteArrayUtils.readInt(valueData, 0, 1);
                        absoluteAngleAsByteArr = ByteArrayUtils.readBytes(valueData, 0, 1);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    // A single byte. 0xFF means unknown and clears ABSOLUTE_ANGLE.
                    if (absoluteAngle == 0xFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "ABSOLUTE_ANGLE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ABSOLUTE_ANGLE", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "ABSOLUTE_ANGLE_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ABSOLUTE_ANGLE", absoluteAngleAsByteArr, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // Offsets as in PARTICULATE_MATTER.
                case PARTICULATE_MATTER_EXTENDED:

                    // Offsets 0 to 8 carry PM1 mass, PM1 number, then the 24-hour averages for
                    // PM1, PM2.5 and PM10, with the same marker rules as PARTICULATE_MATTER.
                    int massConcentrationPM1 = 0;
                    int numberConcentrationPM1 = 0;
                    int massConcentrationPM1_24h_average = 0;
                    int massConcentrationPM25_24h_average = 0;
                    int massConcentrationPM10_24h_average = 0;

                    // Zero-filled defaults in case the byte reads fail.
                    byte[] massConcentrationPM1AsByteArr = new byte[2];
                    byte[] numberConcentrationPM1AsByteArr = new byte[2];
                    byte[] massConcentrationPM1_24h_averageAsByteArr = new byte[2];
                    byte[] massConcentrationPM25_24h_averageAsByteArr = new byte[2];
                    byte[] massConcentrationPM10_24h_averageAsByteArr = new byte[2];

                    try {
                        // Offsets advance by two bytes.
                        massConcentrationPM1 = ByteArrayUtils.readInt(valueData, 0, 2);
                        numberConcentrationPM1 = ByteArrayUtils.readInt(valueData, 2, 2);
                        // The three 24-hour averages follow the two PM1 readings in the same
                        // two-byte layout.
                        massConcentrationPM1_24h_average = ByteArrayUtils.readInt(valueData, 4, 2);
                        massConcentrationPM25_24h_average = ByteArrayUtils.readInt(valueData, 6, 2);
                        // The fifth value is at offset 8.
                        massConcentrationPM10_24h_average = ByteArrayUtils.readInt(valueData, 8, 2);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Offsets advance by two bytes.
                        massConcentrationPM1AsByteArr = ByteArrayUtils.readBytes(valueData, 0, 2);
                        numberConcentrationPM1AsByteArr = ByteArrayUtils.readBytes(valueData, 2, 2);
                        massConcentrationPM1_24h_averageAsByteArr = ByteArrayUtils.readBytes(valueData, 4, 2);
                        massConcentrationPM25_24h_averageAsByteArr = ByteArrayUtils.readBytes(valueData, 6, 2);
                        // The fifth value is at offset 8.
                        massConcentrationPM10_24h_averageAsByteArr = ByteArrayUtils.readBytes(valueData, 8, 2);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    // 0xFFFE and 0xFFFF both clear the value. Only the status differs.
                    if (massConcentrationPM1 == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM1 == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1", massConcentrationPM1AsByteArr,
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Same marker rule as PM1 mass.
                    if (numberConcentrationPM1 == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_1_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_1", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (numberConcentrationPM1 == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_1_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_1", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_1_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_1", numberConcentrationPM1AsByteArr,
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Same marker rule as PM1 mass.
                    if (massConcentrationPM1_24h_average == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_24H_AVERAGE_STATUS",
                                StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM1_24h_average == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_24H_AVERAGE_STATUS",
                                StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_24H_AVERAGE_STATUS",
                                StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_24H_AVERAGE",
                                massConcentrationPM1_24h_averageAsByteArr, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic,
                                nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Same marker rule as PM1 mass.
                    if (massConcentrationPM25_24h_average == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE_STATUS",
                                StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM25_24h_average == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE_STATUS",
                                StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {

                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE_STATUS",
                                StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE",
                                massConcentrationPM25_24h_averageAsByteArr, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic,
                                nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Same marker rule as PM1 mass.
                    if (massConcentrationPM10_24h_average == 0xFFFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_24H_AVERAGE_STATUS",
                                StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM10_24h_average == 0xFFFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_24H_AVERAGE_STATUS",
                                StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_24H_AVERAGE_STATUS",
                                StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_24H_AVERAGE",
                                massConcentrationPM10_24h_averageAsByteArr, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic,
                                nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                // Two bytes.
                case CONCENTRATION:
                    try {
                        // Same exponent and 14-bit layout as the illumination entries, always
                        // written to CONCENTRATION.
                        int exponent = ((valueData[0] >> 6) & 0b11);
                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        // Clears the exponent bits so only the 14-bit value is read.
                        partData[0] &= 0x3F;

                        // Two bytes, most significant first.
                        int concentrationValue = ByteArrayUtils.readInt(partData, 0, partData.length);
                        String parameterName = "CONCENTRATION";
                        String parameterStatusName = "CONCENTRATION_STATUS";

                        // The value and exponent are passed separately.
                        handleConcentrationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                nonAtomicNotification, changesStatusValues, channelIndex, channel, exponent, concentrationValue, parameterName,
                                parameterStatusName);

                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                // Status types not listed here are ignored without a log. The channel and repeat
                // count still advance.
                default:
                    break;
            }
        }

        // Final flush for the last channel touched, which after a group entry is the last channel
        // of that group. No message goes out when nothing changed.
        if (changesStatusValues.size() > 0) {
            DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(), channelIndex,
                    eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
            // Published under the last channel index.
            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
        }
        // Published only when atomic notifications are off. The atomic map fills only when
        // notifyChannelStatusAtomic is set, so at most one of the two message styles carries
        // values for a frame.
        if (!notifyChannelStatusAtomic) {
            vertx.eventBus().publish("backend.notification.hmip", nonAtomicNotification.toJson());
        }
    }
}
