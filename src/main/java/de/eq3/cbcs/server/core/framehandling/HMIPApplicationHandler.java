/*
 * Turns each decoded HmIP application frame that an access point forwards into server-side
 * effects: an ACK or NAK queued as a response transaction, raw answers handed to the transaction
 * subsystem, channel parameter updates and JSON notifications on the Vert.x event bus.
 * handleApplicationFrame is the entry point. It resolves the sender by source address, hands
 * frames sent by the access point itself to handleAccesspointApplicationFrame, answers, filters
 * duplicates and then dispatches by frame type. Status frames are decoded by handleStatusFrame,
 * which walks the status entries channel by channel and routes every value through
 * tryConvertParameter or tryNotifyParameter. Switch, level and direct execution commands reach
 * handleCentralDeviceCommand, which tracks long presses in static maps shared by all callers,
 * using one Vert.x timer per device and channel.
 */
package de.eq3.cbcs.server.core.framehandling;
import de.eq3.cbcs.devicedescription.ChannelType;
import de.eq3.cbcs.devicedescription.ConfigurationDescription;
import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicedescription.channelspecification.stateparameter.StateParameterStatus;
import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicemanagement.HMIPDevice;
import de.eq3.cbcs.devicemanagement.HMIPDeviceFirmwareLiveUpdateState;
import de.eq3.cbcs.devicemanagement.HMIPDeviceFirmwareUpdateState;
import de.eq3.cbcs.devicemanagement.IAccessPoint;
import de.eq3.cbcs.devicemanagement.IChannel;
import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.devicemanagement.IParameterValue;
import de.eq3.cbcs.devicemanagement.InclusionState;
import de.eq3.cbcs.devicemanagement.LinkPartner;
import de.eq3.cbcs.devicemanagement.util.DeviceAddressingUtil;
import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameFactory;
import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameType;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;
import de.eq3.cbcs.protocol.hmip.application.AnswerFrame;
import de.eq3.cbcs.protocol.hmip.application.AnswerType;
import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;
import de.eq3.cbcs.protocol.hmip.application.ConditionalSwitchCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.DirectExecutionCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.LevelCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.OemContainerFrame;
import de.eq3.cbcs.protocol.hmip.application.ServiceFrame;
import de.eq3.cbcs.protocol.hmip.application.StatusData;
import de.eq3.cbcs.protocol.hmip.application.StatusDataType;
import de.eq3.cbcs.protocol.hmip.application.StatusFrame;
import de.eq3.cbcs.protocol.hmip.application.TimeInfoFrame;
import de.eq3.cbcs.protocol.hmip.application.TimeMasterRequestData;
import de.eq3.cbcs.protocol.hmip.application.UnconditionalSwitchCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.otau.OTAUFrame;
import de.eq3.cbcs.protocol.hmip.mac.IPAddressExtensionControl;
import de.eq3.cbcs.protocol.hmip.mac.MacSecurityControl;
import de.eq3.cbcs.protocol.hmip.networkmanagement.ListenerMode;
import de.eq3.cbcs.server.core.SGTIN;
import de.eq3.cbcs.server.core.devicedescriptions.ShareableDeviceTypeList;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPDevice;
import de.eq3.cbcs.server.core.interfacedefinition.outputs.AccessPointReportAvailableVersionEvent;
import de.eq3.cbcs.server.core.internal.InclusionHandling;
import de.eq3.cbcs.server.core.otau.util.VersionChecker;
import de.eq3.cbcs.server.core.task.TransactionTaskFactory;
import de.eq3.cbcs.server.core.task.protocol.ApplicationTaskResponse;
import de.eq3.cbcs.server.core.transaction.TransactionManagement;
import de.eq3.cbcs.server.core.vertx.VertxNotificationUtil;
import de.eq3.cbcs.server.core.vertx.dto.otau.notification.OTAUOTAUFrameEventDTO;
import de.eq3.cbcs.server.core.vertx.dto.persistence.PersistenceCommandType;
import de.eq3.cbcs.server.core.vertx.dto.persistence.PersistenceDeviceCommandDTO;
import de.eq3.cbcs.server.core.vertx.dto.ts.ITransactionSubsystemCommandDTO;
import de.eq3.cbcs.server.core.vertx.dto.ts.TransactionSubsystemBaseCommandDTO;
import de.eq3.cbcs.server.core.vertx.dto.ts.TransactionSubsystemCommandType;
import de.eq3.cbcs.transaction.hmip.HmipTransaction;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.util.core.InvalidParameterLengthException;
import de.eq3.cbcs.util.core.ServiceProperties;
import de.eq3.cbcs.vertx.eventbus.dto.command.BackendCommandType;
import de.eq3.cbcs.vertx.eventbus.dto.command.DeviceChannelCommandDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.AccessPointKeyPressNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.BackendNotificationType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.CentralDeviceCommandNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.CentralDeviceCommandType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelValuesNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelsValuesNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceRawApplicationFrameNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceUpdateStateNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceValuesNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.firmware.update.dto.DeviceTypeMapKey;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives Homematic IP application frames from an access point and routes each frame to
 * the matching handling: device lookup, answer generation, duplicate filtering,
 * status notifications and per-frame-type dispatch.
 */
public class HMIPApplicationHandler
{
    private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(HMIPApplicationHandler.class);
    /**
     * One checker instance serves both the device path and the access point path. A frame is
     * judged by sender id, header, frame and timestamp, whichever path handles it.
     */
    private static HMIPApplicationFrameDuplicationChecker duplicationChecker = HMIPApplicationFrameDuplicationChecker.getInstance();

    /**
     * Last long-press keystroke counter seen for each device-channel key, where the key is the
     * device id with the channel index appended. A long-press frame with the same counter is a
     * repetition or a stop; a different counter starts a new long press. Entries are only added or
     * replaced, never removed.
     */
    private static final Map<String, Byte> deviceKeystrokeMap = new HashMap<>();
    /**
     * Map containing key stroke timers to detect whether a key stroke is a short or
     * long stroke. The map key is a device key and channel number. The map value is
     * the timer id returned by vertx timer function.
     */
    private static final Map<String, Long> deviceTimerMap = new HashMap<>();
    /**
     * Keystroke counter for which LONG_PRESS_STOP was last published, per device-channel key. A
     * repeated long-press frame carrying this counter does not rearm the timeout timer, so a late
     * repetition after the stop stays silent.
     */
    private static final Map<String, Byte> deviceStopEventMap = new HashMap<>();

    /**
     * Milliseconds without a repeated long-press frame after which the timer armed in
     * restartLongpressTimeoutTimer publishes LONG_PRESS_STOP on its own.
     */
    private static final long LONGPRESS_TIMEOUT = 550;
    /**
     * Marker values for 16-bit readings. 65534 (0xFFFE) maps to OVERFLOW and 65535 (0xFFFF) maps
     * to UNKNOWN in the CURRENT, VOLTAGE, both particulate matter types and the current field of
     * ENERGY_METER.
     */
    private static final int UNSIGNED_16BIT_OVERFLOW = 65534;
    private static final int UNSIGNED_16BIT_UNKNOWN = 65535;

    /**
     * Handles a frame for which only the application header is available. Device state is never
     * touched. The only possible effect is a NAK, and it is sent only when the sender is a known
     * device, it asked for an application response, and the frame was addressed to this access
     * point. Frames from unknown addresses are dropped without logging.
     */
    public static void handleApplicationFrameWithInvalidPayload(ShareableHMIPAccessPoint accessPoint, ApplicationHeader applicationHeader, long timeStamp, Vertx vertx)
    {
        // The sender is looked up by its IP source address among the devices of this access point.
        // A null result ends the method with no answer.
        IDevice device = DeviceAddressingUtil.getDeviceForAddress(accessPoint, applicationHeader.getIpSource());

        if (device != null)
        {
            // The destination is rendered as a hex string so it can be compared with the access
            // point's stored address string.
            String targetAddress = ByteArrayUtils.getHexString(applicationHeader.getIpDestination());

            // check if we should answer
            boolean isAnswerToSend = applicationHeader.isApplicationResponseRequested() && targetAddress.equals(accessPoint.getAddress());
            // Sampled before the NAK is built, so the answer frame carries whether anything is
            // still queued for this device at this moment.
            boolean dataPending = device.isAnyTransmissionPending();

            if (isAnswerToSend)
            {
                // The NAK goes from the access point's own address to the device's source address
                // and echoes the frame's application sequence number. The boolean arguments match
                // the ACK built in handleApplicationFrame except for the answer type.
                AnswerFrame responseFrame = HomeMaticIPFrameFactory.createAnswer(ByteArrayUtils.getBytes(accessPoint.getAddress()), applicationHeader.getIpSource(), dataPending, applicationHeader.getApplicationSequencenumber(), false, AnswerType.NAK);
                // Only PERMANENT_LISTENER_WIRED devices keep their mode for the response
                // transaction. Every other listener mode is answered as PERMANENT_LISTENER.
                ListenerMode nextListenerMode = ListenerMode.PERMANENT_LISTENER;
                if (device.getListenerMode() == ListenerMode.PERMANENT_LISTENER_WIRED)
                    nextListenerMode = ListenerMode.PERMANENT_LISTENER_WIRED;
                // The answer is wrapped in a response transaction for this access point, carrying
                // the chosen listener mode.
                HmipTransaction appNAKTransaction = TransactionTaskFactory.createApplicationResponseTransaction(accessPoint, responseFrame, nextListenerMode);
                // The NAK is queued rather than sent directly, so it passes through the same
                // transaction handling as every other outgoing frame.
                TransactionManagement.queueTransaction(vertx, appNAKTransaction);
            }
        }
    }

    /**
     * Order matters here. Inclusion, security counter and the ACK are handled before the duplicate
     * check, so a repeated frame is acknowledged again but its content is decoded only once. The
     * channel-0 housekeeping and the pending-data trigger at the end run only for non-duplicates.
     * rssiDevice is stored as RSSI_DEVICE. notifyUnchangedStatus forces reporting of values equal
     * to the stored ones. The two notify flags choose the per-channel atomic notification, the
     * transaction-style notification, or both.
     */
    public static void handleApplicationFrame(ShareableHMIPAccessPoint accessPoint, IHomeMaticIPFrame frame, byte[] rawFrameData, long timestamp, Vertx vertx, boolean notifyUnchangedStatus, Integer rssiDevice, boolean notifyChannelStatusAtomic, boolean notifyChannelStatusTransaction) throws InvalidParameterLengthException
    {
        // A null device means the source address is no known device of this access point. That
        // case is handled entirely inside the block below, and every branch of it returns.
        IDevice device = DeviceAddressingUtil.getDeviceForAddress(accessPoint, frame.getHeader().getIpSource());

        if (device == null)
        {
            // if no device is found, check if this is an AP internal command
        	if (frame.getFrameType() == HomeMaticIPFrameType.HMIP_APP_OTAU_UPDATE_DATA)
        	{
                // OTAU update data from an address with no device is ignored without logging.
                return;
        	}
            else
            {
            	// The source as a hex string. Besides known devices, the only accepted sender is
            	// the receiving access point itself.
            	String address = ByteArrayUtils.getHexString(frame.getHeader().getIpSource());

                ShareableHMIPAccessPoint accessPointDevice = null;
                // Only the same access point object that received the frame is recognised. Frames
                // from any other unknown address are dropped.
                if (accessPoint.getAddress().equals(address))
                    accessPointDevice = accessPoint;

                if (accessPointDevice == null)
                {
                    // Service frames from unknown addresses are dropped quietly. Every other frame
                    // type is logged as a warning before being dropped.
                    if (frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_SERVICE)
                    	logger.warn("AP {}: Frame {} received from Device with unknown address {}", accessPoint.getID(), frame.getFrameType().name(), address);
                    return;
                }

                // From here on the frame is treated as sent by the access point itself.
                // accessPointDevice and accessPoint are the same object.
                logger.trace("AP {}: Router: {} Frame {} received from AccessPoint", accessPoint.getID(), accessPointDevice.getID(), frame.getFrameType().name());

                // Access point frames skip the answer, inclusion, security counter and channel-0
                // steps below. They are decoded against a device built from the access point's own
                // description.
                handleAccesspointApplicationFrame(accessPoint, accessPointDevice, frame, rawFrameData, timestamp, vertx, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction);
                return;
            }
        }

        // From here on the sender is a known device.
        ApplicationHeader header = frame.getHeader();

        String targetAddress = ByteArrayUtils.getHexString(frame.getHeader().getIpDestination());
        // An ACK is owed only when the sender requested an application response and the frame was
        // addressed to this access point. Frames addressed elsewhere are still processed below but
        // not answered. TIME_INFO requests and checkIfBackendHandlesAnswer can clear the flag
        // again.
        boolean isAnswerToSend = header.isApplicationResponseRequested() && targetAddress.equals(accessPoint.getAddress());

        // The & 0xFF prints the sequence number as 0 to 255 instead of a negative byte.
        logger.trace("Handling frame with App sequence number: " + (header.getApplicationSequencenumber() & 0xFF) + " and frame type: " + header.getFrameType() + " ...");
        logger.trace("(isPiggybackACK: " + header.isPiggybackACK() + ", isApplicationResponseRequested: " + header.isApplicationResponseRequested() + ")");

        // check and update state information
        boolean dataPending = device.isAnyTransmissionPending();

        // An application frame that arrives with MAC security enabled from a device that is
        // neither INCLUDED nor TO_BE_EXCLUDED is passed to InclusionHandling.handleDeviceIncluded.
        // Unsecured frames leave the inclusion state alone.
        if ((device.getInclusionState() != InclusionState.INCLUDED) && (device.getInclusionState() != InclusionState.TO_BE_EXCLUDED))
        {
            // Inclusion is triggered only by frames whose MAC security control is not disabled.
            if (header.getMacSecurityControl() != MacSecurityControl.MAC_SECURITY_DISABLED)
            {
                InclusionHandling.handleDeviceIncluded(accessPoint, device, vertx, "Application frame received");
            }
        }

        // The security counter is taken only from single-hop frames that carry MAC security. Other
        // frames leave the stored counter unchanged.
        if (header.getIpAddressExtensionControl() == IPAddressExtensionControl.SINGLE_HOP)
        {
            if (header.getMacSecurityControl() != MacSecurityControl.MAC_SECURITY_DISABLED)
            {
                // The counter is the first 4 bytes of the header's MAC security number, read as
                // one integer.
                device.setSecurityCounter(ByteArrayUtils.readInt(header.getMacSecurityNumber(), 0, 4));
            }
        }

        // A TIME_INFO request of type 0x01 with request data is answered by a time frame in the
        // switch below. That frame carries the same sequence number, so the generic ACK is
        // suppressed for such requests.
        if (frame.getFrameType().equals(HomeMaticIPFrameType.HMIP_APP_TIME_INFO))
        {
            // The cast is backed by the frame-type check just above.
            TimeInfoFrame timeInfoFrame = (TimeInfoFrame) frame;

            // A type 0x01 frame without request data keeps the ACK. It is only logged in the
            // switch.
            if ((timeInfoFrame.getTimeInfoType() == 0x01) && (timeInfoFrame.getRequestData() != null))
            {
                isAnswerToSend = false; // answer is sent in the TIME_INFO handling code
            }
        }

        // A service property can hand the answer to certain switch commands over to the backend.
        // See checkIfBackendHandlesAnswer for the exact conditions.
        isAnswerToSend = checkIfBackendHandlesAnswer(accessPoint, frame, device, isAnswerToSend);

        if (isAnswerToSend)
        {
            // The ACK echoes the frame's sequence number. dataPending was sampled before this
            // frame was handled, so it reflects transmissions queued before the frame arrived.
            AnswerFrame responseFrame = HomeMaticIPFrameFactory.createAnswer(ByteArrayUtils.getBytes(accessPoint.getAddress()), header.getIpSource(), dataPending, frame.getHeader().getApplicationSequencenumber(), false, AnswerType.ACK);
            ListenerMode nextListenerMode = ListenerMode.PERMANENT_LISTENER;
            if (device.getListenerMode() == ListenerMode.PERMANENT_LISTENER_WIRED)
                nextListenerMode = ListenerMode.PERMANENT_LISTENER_WIRED;
            HmipTransaction appACKTransaction = TransactionTaskFactory.createApplicationResponseTransaction(accessPoint, responseFrame, nextListenerMode);
            // The ACK is queued here, ahead of the duplicate check and any processing of the
            // frame's content.
            TransactionManagement.queueTransaction(vertx, appACKTransaction);
        }

        // Because this check runs after the ACK, a repeated frame is acknowledged again, but its
        // content is not decoded or published a second time.
        if (duplicationChecker.isFrameDuplicated(device.getID(), header, frame, timestamp))
        {
            logger.debug("AP {}: Device {} HM /IP Frame duplicated: {} {}", accessPoint.getID(), device.getID(), (header.getApplicationSequencenumber() & 0xFF), frame.getFrameType());
            // Returning here also skips the channel-0 UNREACH, RSSI and CONFIG_PENDING refresh and
            // the pending-data trigger at the end.
            return;
        }

        // handle frame only if not duplicated!
        switch (frame.getFrameType())
        {
            // Configuration responses are handed to the transaction subsystem as raw bytes through
            // ApplicationTaskResponse, so the pending task on this access point can parse them
            // itself.
            case HMIP_APP_CONFIGURATION_RESPONSE_CONFIGURATION_DATA:
            case HMIP_APP_CONFIGURATION_RESPONSE_LINK_PARTNER_LIST:
            {
                TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), new ApplicationTaskResponse(rawFrameData));
                break;
            }

            // Answer frames are likewise passed on raw to resolve a pending application task on
            // this access point.
            case HMIP_APP_ANSWER:
            {
                TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), new ApplicationTaskResponse(rawFrameData));
                break;
            }

            case HMIP_APP_STATUS:
            {
                StatusFrame statusFrame = (StatusFrame) frame;

                // A status frame can also carry a piggyback acknowledgement of a pending command.
                // In that case it is first given to the transaction subsystem and then decoded
                // like any other status frame.
                if (statusFrame.isPiggybackAppACK())
                {
                    TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), new ApplicationTaskResponse(rawFrameData));
                }
                // Status frames update channel 0 inside handleStatusFrame, which is why they are
                // excluded from the channel-0 block after the switch.
                handleStatusFrame(accessPoint, timestamp, device, statusFrame, vertx, notifyUnchangedStatus, rssiDevice, notifyChannelStatusAtomic, notifyChannelStatusTransaction);
                break;
            }

            // Direct execution commands produce no status update, unlike the switch and level
            // commands below. They are only forwarded as central device commands.
            case HMIP_APP_DIRECT_EXECUTION_COMMAND:
            {
                // only handle commands addressed to this access point or to a central link
                if (targetAddress.equals(accessPoint.getAddress()) || isCentralLinkTarget(frame, targetAddress, device))
                {
                    // Forwarding requires the frame to be addressed to this access point or to a
                    // central link of the sending channel.
                    handleCentralDeviceCommand(vertx, accessPoint, device, frame);
                }
                break;
            }

            // All three command types refresh channel 0 from the command, whatever the
            // destination. Only commands for this access point or a central link are forwarded as
            // central device commands.
            case HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND:
            case HMIP_APP_CONDITIONAL_SWITCH_COMMAND:
            case HMIP_APP_LEVEL_COMMAND:
            {
                // generate status information from command frame
                handleStatusFromCommandFrame(accessPoint, frame, timestamp, vertx, notifyUnchangedStatus, device, rssiDevice, notifyChannelStatusAtomic, notifyChannelStatusTransaction);

                // only handle commands addressed to this access point or to a central link
                if (targetAddress.equals(accessPoint.getAddress()) || isCentralLinkTarget(frame, targetAddress, device))
                {
                    // Forwarded only when addressed to this access point or a central link.
                    // Commands between devices still update channel 0 through the call above.
                    handleCentralDeviceCommand(vertx, accessPoint, device, frame);
                }
                break;
            }

            case HMIP_APP_OEM_CONTAINER:
            {
                OemContainerFrame oemContainerFrame = (OemContainerFrame) frame;
                // The OEM container payload is published unparsed.
                handleOemContainerFrame(accessPoint, timestamp, device, oemContainerFrame, vertx);
                break;
            }

            case HMIP_APP_SERVICE:
            {
                ServiceFrame serviceFrame = (ServiceFrame) frame;
                // A service frame may answer a pending task and is also published, so both steps
                // run, in this order.
                TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), new ApplicationTaskResponse(rawFrameData));
                // The frame timestamp is passed into the parameter named linkQuality.
                handleServiceFrame(accessPoint, timestamp, device, serviceFrame, vertx);
                break;
            }

            case HMIP_APP_TIME_INFO:
            {
                TimeInfoFrame timeInfoFrame = (TimeInfoFrame) frame;
                // Every TIME_INFO frame is logged at debug, whatever its type.
                logger.debug("AP {}: Device {} - {} time info {}", accessPoint.getID(), device.getID(), device.getAddress(), timeInfoFrame.getTimeInfoType());

                // Only type 0x01 with request data is answered. The reply replaces the ACK that
                // was suppressed earlier and reuses the request's sequence number.
                if ((timeInfoFrame.getTimeInfoType() == 0x01) && (timeInfoFrame.getRequestData() != null))
                {
                    TimeMasterRequestData requestData = timeInfoFrame.getRequestData();

                    // The answer carries the current local time taken from the request data, plus
                    // the same data-pending flag that an ACK would have carried.
                    TimeInfoFrame responseTimeInfoFrame = HomeMaticIPFrameFactory.createCurrentTimeFrame(ByteArrayUtils.getBytes(accessPoint.getAddress()), header.getIpSource(), dataPending, timeInfoFrame.getHeader().getApplicationSequencenumber(), requestData.getCurrentLocalTime());

                    // Unlike the ACK and NAK, this reply uses the device's own listener mode
                    // without mapping it to a permanent-listener mode.
                    HmipTransaction appACKTransaction = TransactionTaskFactory.createApplicationResponseTransaction(accessPoint, responseTimeInfoFrame, device.getListenerMode());
                    TransactionManagement.queueTransaction(vertx, appACKTransaction);
                }
                else if ((timeInfoFrame.getTimeInfoType() == 0x01) && (timeInfoFrame.getRequestData() == null))
                {
                    // Type 0x01 without request data gets the normal ACK but no time reply.
                    logger.debug("No TimeZone information is given in the request");
                }
                break;
            }

            case HMIP_APP_OTAU_UPDATE_STATUS:
            {
                // OTAU update status frames go to the transaction subsystem with a reply handler.
                // The raw frame is republished only when that processing reports failure.
                TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), new ApplicationTaskResponse(rawFrameData), new Handler<AsyncResult<Message<Void>>>(){
                    @Override
                    public void handle(AsyncResult<Message<Void>> event) {
                        // publish the frame as a firmware update notification if processing failed
                        if (!event.succeeded())
                        {
                        	// The republished event carries the access point id, the device id,
                        	// caller "event", request id -1 and the unmodified raw frame bytes.
                        	OTAUOTAUFrameEventDTO response = new OTAUOTAUFrameEventDTO(accessPoint.getID(), device.getID(), "event",  -1, rawFrameData);
                    		// Published rather than sent, so every listener on
                    		// firmware.update.notification receives it.
                    		vertx.eventBus().publish("firmware.update.notification", response.toJson());
                        }
                    }});
                break;
            }

            case HMIP_APP_OTAU_REPORT_AVAILABLE_VERSION:
            {
                // The OTAU frame carries the major, minor and patch numbers of the version the
                // device reports.
                OTAUFrame otauFrame = (OTAUFrame) frame;
                // The device must be an HMIPDevice here, or the cast throws ClassCastException.
                handleReportAvailableVersionFrame(accessPoint, timestamp, (HMIPDevice) device, otauFrame, vertx);
                break;
            }

            default:
                break;
        }

        // Status frames and the three command types refresh channel 0 in their own handlers. They
        // are excluded so channel 0 is not updated twice for one frame.
        if (frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_STATUS &&
            frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND &&
            frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_CONDITIONAL_SWITCH_COMMAND &&
            frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_LEVEL_COMMAND)
        {
            // Any other frame moves the device's last cyclic info timestamp forward. Command
            // frames do not, since handleStatusFromCommandFrame leaves it alone.
            device.setLastCyclicInfoTelegramTimestamp(timestamp);

            int channelIndex = 0;

            // UNREACH, RSSI_DEVICE and CONFIG_PENDING live on channel 0. A device without channel
            // 0 skips this block entirely.
            IChannel channelZero = device.getChannel(channelIndex);
            if (channelZero != null)
            {
                HashMap<String, Object> changesStatusValues = new HashMap<String, Object>();

                // Each parameter is updated only if channel 0 defines it. Devices without it are
                // unaffected.
                StateParameter unreachStateParam = channelZero.getStateParameter("UNREACH");
                if (unreachStateParam != null)
                {
                    IParameterValue value = channelZero.getParameterValue("UNREACH");

                    // A received frame clears UNREACH. The old value was read first, so the check
                    // below can tell whether it actually changed.
                    channelZero.setParameterValue("UNREACH", timestamp, false);

                    // check if we want to notify the backend about this change
                    if (notifyUnchangedStatus || (value == null) || (!value.getValue().equals(Boolean.valueOf(false))))
                    {
                        // Reported when forced by notifyUnchangedStatus, when nothing was stored
                        // yet, or when the stored value was not false. Example: a device
                        // previously marked unreachable yields UNREACH=false in the notification.
                        changesStatusValues.put("UNREACH", Boolean.valueOf(false));
                    }
                }

                StateParameter rssiDeviceStateParam = channelZero.getStateParameter("RSSI_DEVICE");
                if (rssiDeviceStateParam != null)
                {
                    IParameterValue value = channelZero.getParameterValue("RSSI_DEVICE");

                    // rssiDevice is an Integer and may be null. It is stored as given.
                    channelZero.setParameterValue("RSSI_DEVICE", timestamp, rssiDevice);

                    // check if we want to notify the backend about this change
                    if (notifyUnchangedStatus || (value == null) || (!value.getValue().equals(rssiDevice)))
                    {
                        // Compared with equals against the stored value, so the same reading on
                        // consecutive frames is reported only when notifyUnchangedStatus is set.
                        changesStatusValues.put("RSSI_DEVICE", rssiDevice);
                    }
                }

                StateParameter configPendingStateParam = channelZero.getStateParameter("CONFIG_PENDING");
                if (configPendingStateParam != null)
                {
                    // CONFIG_PENDING mirrors whether any configuration transmission is still
                    // queued for the device when this frame is handled.
                    boolean configPending = device.isAnyConfigurationTransmissionPending();

                    IParameterValue value = channelZero.getParameterValue("CONFIG_PENDING");

                    // Written on every qualifying frame, so the stored timestamp moves even when
                    // the flag is unchanged.
                    channelZero.setParameterValue("CONFIG_PENDING", timestamp, configPending);

                    // check if we want to notify the backend about this change
                    if (notifyUnchangedStatus || (value == null) || (!value.getValue().equals(configPending)))
                    {
                        changesStatusValues.put("CONFIG_PENDING", configPending);
                    }
                }

                // In atomic mode one per-channel DeviceChannelValuesNotificationDTO is published.
                // Transaction mode, handled next, builds a DeviceChannelsValuesNotificationDTO
                // from the same map. Both go out when both flags are set.
                if ((changesStatusValues.size() > 0) && notifyChannelStatusAtomic)
                {
                	DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(),
                    		device.getID(), channelIndex, "event", -1, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
    	            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                }

                // The transaction-style notification uses RECEIVED_STATUS_DATA_TRANSACTION with
                // channel index 0 and the same change map.
                if ((changesStatusValues.size() > 0) && notifyChannelStatusTransaction)
                {
                	DeviceChannelsValuesNotificationDTO notification = new DeviceChannelsValuesNotificationDTO(accessPoint.getID(),
                    		device.getID(), channelIndex, "event", -1, BackendNotificationType.RECEIVED_STATUS_DATA_TRANSACTION, changesStatusValues);
    	            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                }
            }
        }

        // tell the transaction subsystem that there is pending data for this device
        if (dataPending &&
            (header.isApplicationResponseRequested() || device.isReachable()) &&
             frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_ANSWER &&
             frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_CONFIGURATION_RESPONSE_CONFIGURATION_DATA &&
             frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_CONFIGURATION_RESPONSE_LINK_PARTNER_LIST)
        {
            // Pending-data delivery starts only when data was queued before this frame, the device
            // requested a response or is reachable, and the frame is not an answer or a
            // configuration response.
            ITransactionSubsystemCommandDTO commandDTO = new TransactionSubsystemBaseCommandDTO(accessPoint.getID(), device.getID(), TransactionSubsystemCommandType.PENDING_DATA_COMMAND_START);
            // Sent through sendVertxMessageIfTransactionsNotConstrained on the
            // transaction.subsystem address. That call decides by its own rules whether the start
            // command actually goes out.
            TransactionManagement.sendVertxMessageIfTransactionsNotConstrained(vertx, accessPoint.getID(), device.getID(), "transaction.subsystem", commandDTO.toJson());
        }
    }

 /**
  * Handles HM /IP application frames sent by an access point
  */
 private static void handleAccesspointApplicationFrame(ShareableHMIPAccessPoint masterAccessPoint, 
		 ShareableHMIPAccessPoint sendingAccessPoint,
		 IHomeMaticIPFrame frame, 
		 byte [] rawFrameData, 
		 long timestamp, 
		 Vertx vertx,
		 boolean notifyUnchangedStatus,
		 boolean notifyChannelStatusAtomic,
		 boolean notifyChannelStatusTransaction
		 	) throws InvalidParameterLengthException {
  // masterAccessPoint received the frame and owns the transaction queue. sendingAccessPoint is the
  // sender found by address. handleApplicationFrame passes the same object for both.
  ApplicationHeader header=null;
  
  header=frame.getHeader();

  // Duplicates are tracked under the access point's own id, using the same checker as device
  // frames.
  if (duplicationChecker.isFrameDuplicated(sendingAccessPoint.getID(), header, frame, timestamp)) {
	  logger.debug("AP {}: Device {} HM /IP Frame duplicated: {} {}", masterAccessPoint.getID(), sendingAccessPoint.getID(), header.getApplicationSequencenumber()&0xFF, frame.getFrameType());
	  return;
  }

  // The access point id is parsed as an SGTIN. Its item reference selects the device type used to
  // decode status data.
  SGTIN sgtin = new SGTIN(ByteArrayUtils.getBytes(sendingAccessPoint.getID()));
  int manufacturerCode = 1;
  // The manufacturer code is fixed to 1. Example: item reference 3 gives device type 0xFF + 3 =
  // 258.
  int manufacturerDeviceType = 0xFF+sgtin.getItemReference();
  // Device type lists are shared through a Vert.x local map, keyed by manufacturer code and device
  // type.
  LocalMap<DeviceTypeMapKey, ShareableDeviceTypeList> deviceTypesMap = vertx.sharedData().getLocalMap("devicemanagement.hmip.devicetypes");
  // A null entry means no description is loaded for this code and type.
  ShareableDeviceTypeList deviceTypes = deviceTypesMap.get(new DeviceTypeMapKey(manufacturerCode, manufacturerDeviceType));
  
  // Without a description the frame is dropped, since its channel parameters cannot be resolved.
  // The drop is logged only at trace level.
  if (deviceTypes == null) {
	  logger.trace("AP {}: No device description found for manufacturer code: {} device type {} sgtin {}", masterAccessPoint.getID(), 
			  manufacturerCode, manufacturerDeviceType, sendingAccessPoint.getID());
	  return;
  }
  // The description is looked up with the fixed version argument 0x10000, not with any firmware
  // version of the access point.
  DeviceType deviceType = deviceTypes.getDeviceTypeByVersion( 0x10000);
  if (deviceType == null) {
	  logger.trace("AP {}: No device description found for manufacturer code: {} device type {} sgtin {}", masterAccessPoint.getID(), 
			  manufacturerCode, manufacturerDeviceType, sendingAccessPoint.getID());
	  return;
  }

  // A new ShareableHMIPDevice is built for each frame from that description and the access point's
  // id and address. Status decoding can then use the same channel descriptions as for any device.
  ShareableHMIPDevice device = new ShareableHMIPDevice(sendingAccessPoint.getID(), deviceType.getDeviceDescription(), sendingAccessPoint.getAddress(), deviceType);
  
 // Only status and service frames from the access point are decoded. Anything else is logged at
 // debug and ignored.
 switch (frame.getFrameType()) {
  case HMIP_APP_STATUS:
	  StatusFrame statusFrame=(StatusFrame)frame;


	  if (statusFrame.isPiggybackAppACK() == true) {
		  // Process ACK
		  TransactionManagement.processTaskResponse(vertx, masterAccessPoint.getID(), new ApplicationTaskResponse(rawFrameData));
	  }
	  // rssiDevice is passed as -1, so an RSSI_DEVICE parameter on channel 0 of the access point
	  // device receives -1.
	  handleStatusFrame(masterAccessPoint, timestamp, device, statusFrame, vertx, notifyUnchangedStatus, -1, notifyChannelStatusAtomic, notifyChannelStatusTransaction);
	  break;

  // Service frames from the access point are published but, unlike device service frames, not
  // handed to the transaction subsystem.
  case HMIP_APP_SERVICE:
	  ServiceFrame serviceFrame=(ServiceFrame)frame;

	  handleServiceFrame(masterAccessPoint, timestamp, device, serviceFrame, vertx);
	  break;

  default:
      // No answer is sent for access point frames on any path.
      logger.debug("AP {}: Access Point Device {} Could not handle HM /IP frame: {}", masterAccessPoint.getID(), sendingAccessPoint.getID(), frame.getFrameType());
      break;
 }
}

/**
 * Returns the incoming flag unchanged unless all of these hold: property
 * Zone.Activation.Answer.From.Backend is true, the device type id is 0x125, and the frame is an
 * unconditional switch command. Then a command on any channel except 3 that targets this access
 * point or a central link gets no ACK from here. Example: channel 1 addressed to this access point
 * gives false; channel 3 keeps the incoming value.
 */
private static boolean checkIfBackendHandlesAnswer(ShareableHMIPAccessPoint accessPoint, IHomeMaticIPFrame frame, IDevice device, boolean isAnswerToSend) {
	// check if zone activation answer is sent from backend?
	if (ServiceProperties.getBool("Zone.Activation.Answer.From.Backend", false) 
			 && device.getDeviceType().getId()==0x125 && frame.getFrameType().equals(HomeMaticIPFrameType.HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND)) {
			// The cast is backed by the frame-type check in the condition above.
			UnconditionalSwitchCommandFrame unconditionalSwitchCommandFrame = (UnconditionalSwitchCommandFrame) frame;
			String targetAddress = ByteArrayUtils.getHexString(frame.getHeader().getIpDestination());
			// Channel 3 is excluded, so its commands are acknowledged as usual.
			if (unconditionalSwitchCommandFrame.getChannelNumber() != 3 && (targetAddress.equals(accessPoint.getAddress()) || isCentralLinkTarget(frame, targetAddress, device))) {
				isAnswerToSend = false;
			}			
	}
	return isAnswerToSend;
}

/**
 * A target counts as a central link only if its hex address starts with "F" or "E" and the sending
 * channel has at least one link partner marked as a central device link. Any other target returns
 * false without looking at links.
 */
private static boolean isCentralLinkTarget(IHomeMaticIPFrame frame, String targetAddress, IDevice device) {
	// check if link is central link
	if (targetAddress.startsWith("F") || targetAddress.startsWith("E")) {
		int channelIndex = 0;
		// A direct execution command takes its channel from its own frame class.
		if (frame.getFrameType() == HomeMaticIPFrameType.HMIP_APP_DIRECT_EXECUTION_COMMAND) {
			DirectExecutionCommandFrame directExecutionCommandFrame = (DirectExecutionCommandFrame) frame;
			channelIndex = directExecutionCommandFrame.getChannelNumber();
		} else {
			// Every other frame type, including conditional switch and level commands, is read
			// through UnconditionalSwitchCommandFrame for its channel number.
			UnconditionalSwitchCommandFrame unconditionalSwitchCommandFrame = (UnconditionalSwitchCommandFrame) frame;
			channelIndex = unconditionalSwitchCommandFrame.getChannelNumber();
		}
		// A channel missing on the device means there are no link partners to check, so the result
		// is false.
		IChannel channel = device.getChannel(channelIndex);
		if (channel != null) {
			// The first central device link found ends the search with true.
			for (LinkPartner linkPartner : channel.getLinkPartners()) {
				if (linkPartner.isCentralDeviceLink()) {
					return true;
				}
			}
		}
	}
	return false;
}


    /*
     * Handles HmIP application frames
     */
    private static void handleStatusFrame(ShareableHMIPAccessPoint accessPoint, long timestamp, IDevice device, StatusFrame statusFrame, Vertx vertx,
                                          boolean notifyUnchangedStatus, Integer rssiDevice,
                                          boolean notifyChannelStatusAtomic, boolean notifyChannelStatusTransaction) {
        // channelIndex tracks the channel whose values are being collected in changesStatusValues.
        // The map is flushed as a RECEIVED_STATUS_DATA notification whenever the index moves, so
        // each atomic notification holds exactly one channel.
        byte channelIndex = 0;

        // Every notification from this method uses request id -1 and caller "event".
        int requestID = -1;
        String eventType = "event";

        // One transaction-style notification gathers the values of all channels in the frame,
        // keyed by channel index. It is published at most once, at the end.
        DeviceChannelsValuesNotificationDTO nonAtomicNotification = new DeviceChannelsValuesNotificationDTO(accessPoint.getID(), device.getID(),
                eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA_TRANSACTION);

        HashMap<String, Object> changesStatusValues = new HashMap<>();

        byte[] partData;
        // A status frame moves the last cyclic info timestamp here. That is why
        // handleApplicationFrame skips its own channel-0 block for status frames.
        device.setLastCyclicInfoTelegramTimestamp(timestamp);
        // Channel-0 values go into changesStatusValues under channel index 0. The first status
        // entry for channel 0 appends to the same map.
        IChannel channel0 = device.getChannel(channelIndex);
        if (channel0 != null) {
            IParameterValue value;
            StateParameter stateParameter = channel0.getStateParameter("UNREACH");
            // Each channel-0 parameter is touched only if the channel defines it.
            if (stateParameter != null) {
                value = channel0.getParameterValue("UNREACH");
                channel0.setParameterValue("UNREACH", timestamp, false);
                if (notifyUnchangedStatus || value == null || !value.getValue().equals(false)) {
                    // Once UNREACH is reported, notifyUnchangedStatus stays true for the rest of
                    // this call. Every later channel-0 value and every value in this frame's
                    // status entries is then reported even if it is unchanged.
                    notifyUnchangedStatus = true;
                    if (notifyChannelStatusAtomic) {
                        changesStatusValues.put("UNREACH", false);
                    }
                    if (notifyChannelStatusTransaction) {
                        nonAtomicNotification.putDeviceParameter(channelIndex, "UNREACH", false);
                    }
                }
            }

            // LOW_BAT and DUTY_CYCLE come from the status frame's own flags, not from a status
            // data entry.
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
            // DUTY_CYCLE follows the same store-then-compare pattern as LOW_BAT.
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
            // RSSI_PEER is the signal strength carried inside the status frame, unlike
            // RSSI_DEVICE, which the caller supplies.
            stateParameter = channel0.getStateParameter("RSSI_PEER");
            if (stateParameter != null) {
                // An RSSI byte of 0x80 skips the update, so the stored RSSI_PEER value and its
                // timestamp stay as they were.
                if ((statusFrame.getRssiValue() & 0xFF) != 0x80) {
                    // The value is negated. Example: 65 becomes -65.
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

            // RSSI_DEVICE is what the caller passed, -1 for access point frames.
            stateParameter = channel0.getStateParameter("RSSI_DEVICE");
            if (stateParameter != null) {
                value = channel0.getParameterValue("RSSI_DEVICE");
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

            // CONFIG_PENDING reflects the device's configuration queue at this moment, as in
            // handleApplicationFrame.
            StateParameter configPendingParameter = channel0.getStateParameter("CONFIG_PENDING");
            if (configPendingParameter != null) {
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

        // channel starts as channel 0, so entries for channel 0 need no lookup. statusDataType
        // starts null, so the first entry always counts as a new type.
        IChannel channel = device.getChannel(channelIndex);
        StatusDataType statusDataType = null;
        int statusDataTypeOccurrence = 0;

        // An empty or missing entry list leads to a search for a channel that has
        // WEEK_PROGRAM_CHANNEL_LOCKS and is not a BLIND_WEEK_PROFILE channel. A REQUEST_STATUS
        // value ask for that channel may then be sent to the backend.
        if (statusFrame.getStatusData() == null || statusFrame.getStatusData().size() == 0) {
            // empty status frame may happen on week program tables
            int weekProgramChannelIndex = -1;
            // Channels are probed by index from 0 up to the list size. Gaps are skipped through
            // the null check, and the first match wins.
            for (int i = 0; i < device.getChannelList().size(); i++) {
                IChannel tempChannel = device.getChannel(i);
                if (tempChannel != null && tempChannel.getChannelDescription().getChannelTypeDescription().getChannelType() != ChannelType.BLIND_WEEK_PROFILE
                        && tempChannel.getStateParameter("WEEK_PROGRAM_CHANNEL_LOCKS") != null) {
                    weekProgramChannelIndex = i;
                    break;
                }
            }
            if (weekProgramChannelIndex > 0) {
                logger.debug("AP {}: Request status of device {} channel {}, because empty status received", accessPoint.getID(),
                        device.getID(), weekProgramChannelIndex);
                // The command is DEVICE_VALUE_ASK for parameter REQUEST_STATUS on the found
                // channel, with request id -1.
                DeviceChannelCommandDTO commandDTO = new DeviceChannelCommandDTO(accessPoint.getID(), device.getID(), weekProgramChannelIndex, "REQUEST_STATUS", -1,
                        BackendCommandType.DEVICE_VALUE_ASK);
                // Sent rather than published, so one consumer of backend.command.hmip handles the
                // ask.
                vertx.eventBus().send("backend.command.hmip", commandDTO.toJson());
            }
        }
        // Entries are taken in frame order. A channel change flushes the previous channel's atomic
        // changes before any value of the new channel is stored.
        for (StatusData statusData : statusFrame.getStatusData()) {
            // Resetting statusDataType here means a repeated type on a new channel counts from 0
            // again.
            if (statusData.getChannelIndex() != channelIndex) {
                statusDataType = null;
                if (changesStatusValues.size() > 0) {
                    DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                            channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                    vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                    changesStatusValues.clear();
                }
                // The entry's index becomes the current channel, and the channel object is looked
                // up once per change.
                channelIndex = statusData.getChannelIndex();
                channel = device.getChannel(channelIndex);
                // Entries for unknown channels are skipped. The warning is logged unless the
                // device has exactly one channel.
                if (channel == null) {
                    if (device.getChannelList().size() != 1) {
                        logger.warn("AP {}: Device {} send {} status for invalid channel with index {}", accessPoint.getID(),
                                device.getID(), statusData.getType(), channelIndex);
                    }
                    continue;
                }
            }

            // channel stays null for further entries with the same unknown index, because the
            // lookup only repeats on a change. This guard skips those entries too.
            if (channel == null) {
                continue;
            }

            // statusDataTypeOccurrence counts back-to-back repeats of one type on the same channel:
            // 0 for the first entry, 1 for the second, 2 and up after that. Any other type in
            // between resets it to 0. LEVEL, BINARY and the illumination types use it to pick a
            // different parameter for the second entry.
            if (statusData.getType().equals(statusDataType)) {
                statusDataTypeOccurrence++;
            } else {
                statusDataType = statusData.getType();
                statusDataTypeOccurrence = 0;
            }

            // valueData is the raw payload of one entry. Each case reads fixed offsets from it.
            // Cases that read through ByteArrayUtils catch InvalidParameterLengthException, and
            // the rest of that entry is then dropped.
            byte[] valueData = statusData.getValueData();
            // partData is a one-byte scratch buffer shared by most cases. Cases needing more bytes
            // replace it, and every entry starts with a fresh one.
            partData = new byte[1];
            // Most cases try several parameter names. Names the channel does not define are
            // skipped inside tryConvertParameter and tryNotifyParameter, so one case can serve
            // several channel types.
            switch (statusData.getType()) {
                case TEMPERATURE:
                    // The whole payload is passed. handleActualTemperatureStatus inspects only its
                    // first two bytes for the marker values.
                    handleActualTemperatureStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                            nonAtomicNotification, changesStatusValues, channelIndex, channel, valueData);
                    break;
                case TEMPERATURE_HUMIDITY:
                    // Bytes 0 and 1 are copied out so the temperature handler sees exactly two
                    // bytes. Byte 2 is the humidity.
                    byte[] temperatureValue = new byte[2];
                    temperatureValue[0] = valueData[0];
                    temperatureValue[1] = valueData[1];
                    handleActualTemperatureStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                            nonAtomicNotification, changesStatusValues, channelIndex, channel, temperatureValue);
                    partData[0] = valueData[2];
                    // Humidity byte markers: 0xFF is unknown and clears the value, 0xFE is
                    // overflow reported as 101, 0xFD is underflow reported as -1, and anything
                    // else is converted. Example: 0xFE gives HUMIDITY_STATUS=OVERFLOW and
                    // HUMIDITY=101.
                    if ((partData[0] & 0xFF) == 0xFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY", 101, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFD) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY_STATUS", StateParameterStatus.UNDERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY", -1, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "HUMIDITY_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HUMIDITY", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                case LEVEL:
                    // One level byte is offered to LEVEL and PWM_LEVEL, each with its status
                    // parameter. Only the pairs the channel defines are written.
                    partData[0] = valueData[0];
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                    // The same byte, unchanged, feeds the PWM pair.
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "PWM_LEVEL_STATUS", "PWM_LEVEL");

                    // STATE and MOTION are converted from the same level byte. This is skipped
                    // when the byte is 0xFF or the channel is a
                    // CLIMATECONTROL_FLOOR_DIRECT_TRANSMITTER.
                    if ((partData[0] & 0xFF) != 0xFF && channel.getChannelDescription().getChannelTypeDescription().getChannelType() != ChannelType
                            .CLIMATECONTROL_FLOOR_DIRECT_TRANSMITTER) {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MOTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // The first LEVEL entry of a run goes to DUTY_CYCLE_LEVEL and a second
                    // consecutive one to CARRIER_SENSE_LEVEL. A third or later entry goes back to
                    // DUTY_CYCLE_LEVEL.
                    String accessPointParameterName = "DUTY_CYCLE_LEVEL";
                    if (statusDataTypeOccurrence == 1) {
                        accessPointParameterName = "CARRIER_SENSE_LEVEL";

                    }
                    // The status parameter name is empty here, so only the level value itself is
                    // offered to the channel.
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "", accessPointParameterName);

                    // After the first LEVEL entry on a channel that defines DUTY_CYCLE_LEVEL,
                    // VertxNotificationUtil is asked to set and notify the aggregated duty cycle
                    // value of this access point.
                    if (channel.getStateParameter("DUTY_CYCLE_LEVEL") != null && statusDataTypeOccurrence == 0) {
                        VertxNotificationUtil.setAndNotifyAggregatedAccessPointDutyCycleValue(vertx, null, accessPoint);
                    }
                    break;
                case OPERATING_VOLTAGE:
                    partData[0] = valueData[0];
                    // Operating voltage byte: 0xFF is unknown and clears the value, 0xFE is
                    // overflow reported as 25.3, 0xFD gives EXTERNAL status with the value
                    // cleared, and anything else is converted with NORMAL status.
                    if ((partData[0] & 0xFF) == 0xFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFE) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", 25.3d, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFD) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.EXTERNAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                case TWO_LEVEL_WITH_PROFILE:
                    // Layout: byte 0 LEVEL, byte 1 LEVEL_2, byte 2 flags. In the flags, bit 7 is
                    // PROCESS, bits 5-4 ACTIVITY_STATE and bits 3-0 SECTION, with 0xF meaning
                    // unknown. Example: flags 0xA3 give PROCESS 1, ACTIVITY_STATE 2 and SECTION 3.
                    partData[0] = valueData[0];
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                    partData[0] = valueData[1];
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_2_STATUS", "LEVEL_2");

                    // The & 0b1 removes sign extension. A negative byte shifted right by 7 gives
                    // -1, and the mask turns it into 1.
                    partData[0] = (byte) ((valueData[2] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) ((valueData[2] >> 4) & 0b11);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVITY_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // After the mask the value is 0 to 15, so comparing with 0b1111 works on the
                    // signed byte.
                    partData[0] = (byte) (valueData[2] & 0b1111);
                    if (partData[0] == 0b1111) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                case TWO_16BIT_LEVEL_WITH_PROFILE:
                    // Same layout as TWO_LEVEL_WITH_PROFILE with 16-bit levels: bytes 0-1 LEVEL,
                    // bytes 2-3 LEVEL_2, flags in byte 4.
                    partData = new byte[]{valueData[0], valueData[1]};
                    handle16BitLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");

                    partData = new byte[]{valueData[2], valueData[3]};
                    handle16BitLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_2_STATUS", "LEVEL_2");

                    // A fresh one-byte array is needed because partData currently holds the
                    // two-byte level.
                    partData = new byte[]{(byte) ((valueData[4] >> 7) & 0b1)};
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) ((valueData[4] >> 4) & 0b11);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVITY_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) (valueData[4] & 0b1111);
                    if (partData[0] == 0b1111) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                case BINARY_WITH_PROFILE:
                    // Flags byte: bit 7 PROCESS, bit 6 the on/off bit, bits 3-0 SECTION.
                    partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    // The on/off bit is widened to a level byte: 1 becomes 0xC8 and 0 stays 0.
                    // That same byte is then passed to the LEVEL and STATE conversions.
                    partData[0] = (byte) (((valueData[0] >> 6) & 0b1) * 0xC8);
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                    tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // SECTION uses the low nibble, with 0xF meaning unknown, as in the other
                    // profile types.
                    partData[0] = (byte) (valueData[0] & 0b1111);
                    if (partData[0] == 0b1111) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                case BINARY_GROUP:
                    // One byte per channel for four consecutive channels starting at the entry's
                    // channel, each with the BINARY_WITH_PROFILE bit layout. At i=0 the map
                    // already belongs to the starting channel, because the outer loop flushed on
                    // the channel change.
                    for (int i = 0; i < 4; i++) {
                        if (changesStatusValues.size() > 0) {
                            if (i != 0) {
                                DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                                        channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                                vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                                changesStatusValues.clear();
                            }
                        }
                        // After the loop, channelIndex and channel stay on the last of the four
                        // channels. The next entry is compared against that channel, and the final
                        // flush uses it.
                        channelIndex = (byte) (statusData.getChannelIndex() + i);
                        channel = device.getChannel(channelIndex);
                        if (channel == null) {
                            // Missing channels are logged at debug except for device type id
                            // 0x012A, and the loop moves on to the next byte.
                            if (device.getDeviceType().getId() != 0x012A) {
                                logger.debug("AP {}: Device {} send binary group status for invalid channel with index {}", accessPoint.getID(),
                                        device.getID(), channelIndex);
                            }
                        } else {
                            // Same bit layout as BINARY_WITH_PROFILE, read from byte i of the
                            // payload.
                            partData[0] = (byte) ((valueData[i] >> 7) & 0b1);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                            partData[0] = (byte) (((valueData[i] >> 6) & 0b1) * 0xC8);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "LEVEL", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) (valueData[i] & 0b1111);
                            if (partData[0] == 0b1111) {
                                tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                        notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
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
                case HEATING_CONTROLLER_STATE:
                    partData = new byte[1];
                    // Byte 0: bits 5-0 set point, bits 7-6 SET_POINT_MODE. Example: 0x8A gives a
                    // raw set point of 0x0A and mode 2.
                    partData[0] = (byte) (valueData[0] & 0b111111);
                    // The search covers the whole frame, so a PERIOD entry anywhere sends the set
                    // point to PARTY_SET_POINT_TEMPERATURE instead of SET_POINT_TEMPERATURE.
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

                    // The mode is reused from bits 7-6 of byte 0 after the set point handling
                    // above.
                    partData[0] = (byte) ((valueData[0] >> 6) & 0b11);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "SET_POINT_MODE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Byte 1: bits 7-5 ACTIVE_PROFILE, bit 4 SWITCH_POINT_OCCURED, bit 3 the quick
                    // veto flag. Bits 2-0 of byte 1 together with byte 2 form an 11-bit time.
                    partData[0] = (byte) ((valueData[1] >> 5) & 0b111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVE_PROFILE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) ((valueData[1] >> 4) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "SWITCH_POINT_OCCURED", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // Example: byte 1 = 0x0B sets the quick veto flag and gives time bytes 0x03
                    // and byte 2.
                    boolean isQuickVeto = (valueData[1] & 0b1000) != 0;
                    partData = new byte[2];
                    partData[0] = (byte) (valueData[1] & 0b111);
                    partData[1] = valueData[2];
                    // With quick veto, the time goes to QUICK_VETO_TIME and BOOST_TIME is
                    // converted from two zero bytes. Otherwise the time goes to BOOST_TIME.
                    if (isQuickVeto) {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "QUICK_VETO_TIME", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "BOOST_TIME", new byte[2], notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "BOOST_TIME", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // A zero time without quick veto also converts QUICK_VETO_TIME from those
                        // zero bytes. A running veto is therefore reported as ended.
                        if (partData[0] == 0 && partData[1] == 0) {
                            tryConvertParameter(timestamp, changesStatusValues, channel, "QUICK_VETO_TIME", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }
                    }
                    break;
                case VALVE_STATE:
                    // Byte 0: bit 7 FROST_PROTECTION, bit 6 PARTY_MODE, bit 5 WINDOW_STATE, bit 4
                    // BOOST_MODE, bits 3-0 VALVE_STATE.
                    partData[0] = (byte) (valueData[0] >> 7);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "FROST_PROTECTION", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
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
                case ERROR_CODE:
                    // Every error parameter receives the same full payload. Each one is decoded by
                    // the type converter of its own state parameter, and parameters not defined on
                    // the channel are skipped.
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
                    // ERROR_CODE_STATUS takes only the low nibble of byte 0.
                    partData[0] = (byte) (valueData[0] & 0b1111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ERROR_CODE_STATUS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    // Diagnostic logging only, for device type ids 0x015E, 0x015F and 0x0160 when
                    // Development.Mode.Active is set. No values are changed here.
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

                    // Floor heating channels also take flags from byte 0: bits 7-5 VALVE_STATE,
                    // bit 4 EXTERNAL_CLOCK, bit 3 DEW_POINT_ALARM, bit 2 EMERGENCY_OPERATION, bit
                    // 1 FROST_PROTECTION, bit 0 HUMIDITY_LIMITER.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_PUMP_TRANSCEIVER ||
                            channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_TRANSCEIVER) {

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
                case LEVEL_WITH_PROFILE:
                    // Byte 0 is offered as LEVEL and as LOCK_STATE, each with status. Unless it is
                    // 0xFF, it is also converted as STATE.
                    partData[0] = valueData[0];
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                    handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData, "LOCK_STATE_STATUS", "LOCK_STATE");
                    // 0xFF is the unknown marker, so STATE keeps its previous value in that case.
                    if ((partData[0] & 0xFF) != 0xFF) {
                        tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Byte 1: bit 7 PROCESS, bits 5-4 ACTIVITY_STATE, bits 3-0 SECTION. Here
                    // SECTION has no 0xF unknown branch.
                    partData[0] = (byte) ((valueData[1] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) ((valueData[1] >> 4) & 0b11);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVITY_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) (valueData[1] & 0b1111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                case ENERGY_METER:

                    try {
                        // Layout: bit 7 of byte 0 is the overflow flag, and the other 23 bits of
                        // bytes 0-2 the energy counter. Bytes 3-4 hold power with a 2-bit
                        // exponent, and bytes 5-6 the current. A 12-bit voltage spans bytes 7-8
                        // and a 12-bit frequency spans bytes 8-9.
                        partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ENERGY_COUNTER_OVERFLOW", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // The overflow bit is masked off, so the counter is 23 bits. Example:
                        // bytes 0x80 0x01 0x00 give overflow 1 and counter 256.
                        partData = ByteArrayUtils.readBytes(valueData, 0, 3);
                        partData[0] &= 0x7F;
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ENERGY_COUNTER", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // Bits 7-6 of byte 3 are a decimal exponent and the remaining 14 bits the
                        // mantissa. Example: bytes 0x41 0x2C give exponent 1, mantissa 300, and
                        // POWER converted from 3000 as four bytes.
                        int exponent = ((valueData[3] >> 6) & 0b11);
                        partData = ByteArrayUtils.readBytes(valueData, 3, 2);

                        partData[0] &= 0x3F;
                        int powerValueAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                        // A mantissa of 0x3FFF is unknown and clears POWER. 0x3FFE is overflow and
                        // is replaced by the fixed value 16367001.
                        if (powerValueAsInt == 0x3FFF) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "POWER_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "POWER", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (powerValueAsInt == 0x3FFE) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "POWER_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            powerValueAsInt = 16367001;
                            partData = ByteArrayUtils.getBytes(powerValueAsInt, 4);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "POWER", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else {
                            // The scaled value fits an int: the largest normal mantissa is 16381
                            // and the largest factor 1000.
                            powerValueAsInt = (int) (powerValueAsInt * Math.pow(10.0, exponent));
                            partData = ByteArrayUtils.getBytes(powerValueAsInt, 4);

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "POWER_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "POWER", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                        // Current markers: 65535 is unknown and clears the value. 65534 is
                        // overflow but is still converted from the raw bytes. Anything else is
                        // normal.
                        partData = ByteArrayUtils.readBytes(valueData, 5, 2);
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == UNSIGNED_16BIT_UNKNOWN) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "CURRENT_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == UNSIGNED_16BIT_OVERFLOW) {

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

                        partData = new byte[2];
                        // Voltage is 12 bits from byte 7 and the high nibble of byte 8, split into
                        // two bytes for the converter. Example: bytes 0x12 0x34 give partData 0x01
                        // 0x23, value 0x123.
                        partData[0] = (byte) ((valueData[7] >> 4) & 0b1111);
                        // high byte low nibble, low nibble low byte
                        partData[1] = (byte) ((((valueData[7] & 0b1111) << 4)) | ((valueData[8] >> 4) & 0b1111));

                        // 0xFFF is unknown and clears the value. 0xFFE is overflow and is
                        // converted from the bytes 0x0F 0xF0. Anything else is normal.
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFF) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == 0xFFE) {

                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData = new byte[]{0xF, (byte) 0xF0};
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.NORMAL.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        }

                        // Frequency is the low nibble of byte 8 plus byte 9. Example: bytes 0x34
                        // 0x56 give 0x456. Markers: 0x7FE unknown, 0x7FD ERROR, 0x7FF overflow
                        // reported as 70.4, 0x800 underflow reported as 29.59.
                        partData = ByteArrayUtils.readBytes(valueData, 8, 2);
                        partData[0] &= 0xF;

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
                        // A short payload ends this entry. Values set before the failing read stay
                        // set and are still reported.
                        logger.trace("Invalid energy meter status data length", ex);
                    }
                    break;
                case TIME_OF_OPERATION:
                    // Bits 7-6 of byte 0 are the unit; bits 5-0 of byte 0 and byte 1 form the
                    // 14-bit value.
                    int unit = (valueData[0] >> 6) & 0b11;
                    int value = ((valueData[0] & 0b111111) << 8) | (valueData[1] & 0xFF);
                    // 16383 (all 14 bits set) is unknown and 16382 is overflow. Other values are
                    // scaled to seconds by the unit, and unit 0 leaves them unscaled. Example:
                    // bytes 0x80 0x05 give unit 2 and value 5, stored as 18000.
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
                        // Unit 1 is minutes, 2 hours and 3 days. The largest normal value, 16381
                        // days, still fits an int.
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

                        // The value in seconds is handed to the converter as four bytes.
                        partData = ByteArrayUtils.getBytes(value, 4);

                        tryNotifyParameter(timestamp, changesStatusValues, channel, "TIME_OF_OPERATION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TIME_OF_OPERATION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                case BINARY:
                    // BINARY entries are decoded by channel type. Each block below reads its own
                    // bit layout from byte 0. A channel of a type not listed ignores the entry,
                    // and several blocks can never match the same channel.
                    partData = new byte[1];
                    // Motion detector: bit 1 MOTION, bit 0 MOTION_DETECTION_ACTIVE.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.MOTIONDETECTOR_TRANSCEIVER) {
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MOTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MOTION_DETECTION_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Generic input: bit 0 STATE, bit 7 CHANGE_OVER, bit 6 TEMPERATURE_LIMITER,
                    // bit 5 EXTERNAL_CLOCK, bit 4 HUMIDITY_LIMITER, bit 3 TACTILE_SWITCH.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.GENERIC_INPUT_TRANSMITER) {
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
                    // Floor heating: bit 5 HUMIDITY_LIMITER, bit 4 EXTERNAL_CLOCK, bit 3
                    // DEW_POINT_ALARM, bit 2 EMERGENCY_OPERATION, bit 1 FROST_PROTECTION, bit 0
                    // STATE. This differs from the ERROR_CODE layout for the same channels.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_PUMP_TRANSCEIVER ||
                            channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_TRANSCEIVER) {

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

                    // Maintenance: bit 3 TEMPERATURE_LIMITER, bit 2 HUMIDITY_ALARM, bit 1
                    // HEATING_COOLING, bit 0 DATE_TIME_UNKNOWN.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.MAINTENANCE) {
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

                    // Heating climate control: bits 7-4 follow the VALVE_STATE flag layout, bit 1
                    // is ROTARY_PUSH_WHEEL_USED and bit 0 HEATING_COOLING.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.HEATING_CLIMATECONTROL_TRANSCEIVER) {
                        partData[0] = (byte) (valueData[0] >> 7);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "FROST_PROTECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] >> 6) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_MODE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] >> 5) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "WINDOW_STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] >> 4) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "BOOST_MODE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // The wheel flag is passed to the converter as 0x02 when bit 1 is set and
                        // 0x00 otherwise.
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x02 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ROTARY_PUSH_WHEEL_USED", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HEATING_COOLING", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Direct floor transmitter: bit 4 CONTROL_MODE_CENTRAL (passed as 0x10), bit 3
                    // HUMIDITY_ALARM, bit 2 EMERGENCY_OPERATION, bit 1 FROST_PROTECTION, bit 0
                    // STATE.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.CLIMATECONTROL_FLOOR_DIRECT_TRANSMITTER) {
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
                    // Presence detector: bit 1 PRESENCE_DETECTION_STATE, bit 0
                    // PRESENCE_DETECTION_ACTIVE.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.PRESENCEDETECTOR_TRANSCEIVER) {
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "PRESENCE_DETECTION_STATE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "PRESENCE_DETECTION_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Passage detector: bit 1 LAST_PASSAGE_DIRECTION, bit 0
                    // CURRENT_PASSAGE_DIRECTION.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.PASSAGE_DETECTOR_DIRECTION_TRANSMITTER) {
                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "LAST_PASSAGE_DIRECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT_PASSAGE_DIRECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Blind and shutter transmitters report SELF_CALIBRATION_RESULT in bit 0.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.BLIND_TRANSMITTER
                            || channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.SHUTTER_TRANSMITTER) {
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SELF_CALIBRATION_RESULT", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        // A true result that was actually reported, because it changed or
                        // reporting was forced, triggers a DEVICE_CONFIG_ASK for SELF_CALIBRATION
                        // on this channel. Either notification map counts.
                        if (channel.getStateParameter("SELF_CALIBRATION_RESULT") != null) {
                            Object atomicResultValue = changesStatusValues.get("SELF_CALIBRATION_RESULT");
                            Object nonAtomicResultValue = nonAtomicNotification.getDeviceParameter(channelIndex, "SELF_CALIBRATION_RESULT");
                            if (Boolean.TRUE.equals(atomicResultValue) || Boolean.TRUE.equals(nonAtomicResultValue)) {
                                DeviceChannelCommandDTO requestConfig = new DeviceChannelCommandDTO(accessPoint.getID(), device.getID(), channelIndex,
                                        "SELF_CALIBRATION", requestID, BackendCommandType.DEVICE_CONFIG_ASK);
                                vertx.eventBus().send("backend.command.hmip", requestConfig.toJson());
                            }
                        }
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.POWER_MAINS_TRANSMITTER) {
                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "POWER_MAINS_FAILURE", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.WATER_DETECTION_TRANSMITTER) {

                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "ALARMSTATE", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x02 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MOISTURE_DETECTED", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b100) != 0 ? 0x04 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "WATERLEVEL_DETECTED", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // Rain detector: RAINING comes from bit 0.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.RAIN_DETECTION_TRANSMITTER) {

                        partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "RAINING", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[0] & 0b10) != 0 ? 0x02 : 0x00);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "HEATER_STATE", valueData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    // On an alarm switch channel the entry's meaning depends on its position in a
                    // run of consecutive BINARY entries.
                    if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.ALARM_SWITCH_VIRTUAL_RECEIVER) {
                        // The first entry carries ACOUSTIC_ALARM_ACTIVE in bit 0 and ZONE_1 to
                        // ZONE_7_ACTIVE in bits 1 to 7. A third or later entry is ignored.
                        if (statusDataTypeOccurrence == 0) {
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
                        } else if (statusDataTypeOccurrence == 1) {
                            // The second entry carries OPTICAL_ALARM_ACTIVE in bit 0 and ZONE_1 to
                            // ZONE_7_ALARM in bits 1 to 7.
                            partData[0] = (byte) ((valueData[0] & 0b1) != 0 ? 0x01 : 0x00);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "OPTICAL_ALARM_ACTIVE", partData, notifyUnchangedStatus, channelIndex,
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
                case PERIOD:
                    // The start time is built from bytes 0-1, the high nibble of byte 4 and byte
                    // 5, and handed to the converter as four bytes.
                    partData = new byte[4];
                    partData[0] = valueData[0];
                    partData[1] = valueData[1];
                    partData[2] = (byte) ((valueData[4] >> 4) & 0b1111);
                    partData[3] = valueData[5];
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_TIME_START", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    // The end time is built from bytes 2-3, the low nibble of byte 4 and byte 6.
                    partData = new byte[4];
                    partData[0] = valueData[2];
                    partData[1] = valueData[3];
                    partData[2] = (byte) (valueData[4] & 0b1111);
                    partData[3] = valueData[6];
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PARTY_TIME_END", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                case ILLUMINATION:
                case BRIGHTNESS:
                    try {
                        // Bits 7-6 of byte 0 are a decimal exponent and the other 14 bits the
                        // mantissa. Example: 0x81 0x2C give exponent 2, mantissa 300 and
                        // illumination 30000.
                        int exponent = ((valueData[0] >> 6) & 0b11);
                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        partData[0] &= 0x3F;

                        int illuminationAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                        String parameterName = "ILLUMINATION";
                        String parameterStatusName = "ILLUMINATION_STATUS";
                        // A second consecutive entry of this type goes to CURRENT_ILLUMINATION.
                        // The first, and any third or later, goes to ILLUMINATION.
                        if (statusDataTypeOccurrence == 1) {
                            parameterName = "CURRENT_ILLUMINATION";
                            parameterStatusName = "CURRENT_ILLUMINATION_STATUS";
                        }

                        handleIlluminationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                nonAtomicNotification, changesStatusValues, channelIndex, channel, exponent, illuminationAsInt, parameterName,
                                parameterStatusName);

                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                case ILLUMINATION_WITH_MORE_DATA:
                case BRIGHTNESS_WITH_MORE_DATA:
                    try {

                        // The first two bytes are the same as ILLUMINATION. Byte 2 bit 7 is
                        // SUNSHINE_THRESHOLD_OVERRUN and bit 6 SUNSHINEDURATION_OVERFLOW.
                        int exponent = ((valueData[0] >> 6) & 0b11);
                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        partData[0] &= 0x3F;
                        int illuminationAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                        String parameterName = "ILLUMINATION";
                        String parameterStatusName = "ILLUMINATION_STATUS";
                        if (statusDataTypeOccurrence == 1) {
                            parameterName = "CURRENT_ILLUMINATION";
                            parameterStatusName = "CURRENT_ILLUMINATION_STATUS";
                        }

                        handleIlluminationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                nonAtomicNotification, changesStatusValues, channelIndex, channel, exponent, illuminationAsInt, parameterName,
                                parameterStatusName);

                        // A fresh one-byte buffer is needed because partData still holds the two
                        // illumination bytes.
                        partData = new byte[1];

                        partData[0] = (byte) ((valueData[2] >> 7) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SUNSHINE_THRESHOLD_OVERRUN", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        partData[0] = (byte) ((valueData[2] >> 6) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SUNSHINEDURATION_OVERFLOW", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // The low 6 bits of byte 2 plus byte 3 form a 14-bit SUNSHINEDURATION,
                        // converted without a marker check.
                        partData = ByteArrayUtils.readBytes(valueData, 2, 2);
                        partData[0] &= 0x3F;
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SUNSHINEDURATION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                case RAINFALL:
                    try {
                        partData = new byte[1];
                        // Bit 7 is RAINING and bit 6 RAIN_COUNTER_OVERFLOW. The remaining 14 bits
                        // of bytes 0-1 are the counter.
                        partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "RAINING", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        partData[0] = (byte) ((valueData[0] >> 6) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "RAIN_COUNTER_OVERFLOW", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // The two flag bits are masked off before the counter is read. Example:
                        // 0xC0 0x10 give counter 16.
                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        partData[0] &= 0x3F;
                        int rainCounterAsInt = ByteArrayUtils.readInt(partData, 0, 2);
                        // 16383 is unknown and clears the counter. There is no overflow marker
                        // here, because overflow has its own flag.
                        if (rainCounterAsInt == 16383) {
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
                case WIND:
                    try {
                        partData = new byte[1];
                        // The high nibble of byte 0 is WIND_DIR_RANGE: 0xF is unknown, and 0xE is
                        // overflow but still converted. Example: bytes 0x2B 0x10 give range 2,
                        // threshold overrun 1 and speed 0x310 = 784.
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
                        // Bit 3 of byte 0 is WIND_THRESHOLD_OVERRUN.
                        partData[0] = (byte) ((valueData[0] >> 3) & 0b1);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_THRESHOLD_OVERRUN", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                        // The low 3 bits of byte 0 plus byte 1 form an 11-bit speed.
                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        partData[0] &= 0b111;
                        int windSpeedAsInt = ByteArrayUtils.readInt(partData, 0, 2);
                        // 2047 is unknown and clears the speed. 2046 is overflow, reported as
                        // 200.1.
                        if (windSpeedAsInt == 2047) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "WIND_SPEED_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "WIND_SPEED", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (windSpeedAsInt == 2046) {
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

                        // Byte 2 is the wind direction. 255 is unknown and clears it.
                        partData = ByteArrayUtils.readBytes(valueData, 2, 1);
                        int windDirectionAsInt = ByteArrayUtils.readInt(partData, 0, 1);
                        if (windDirectionAsInt == 255) {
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
                case COUNTER_VALUE:
                    // Bit 7 is PASSAGE_COUNTER_OVERFLOW. Bits 6-0 are PASSAGE_COUNTER_VALUE, 0 to
                    // 127.
                    partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PASSAGE_COUNTER_OVERFLOW", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    partData[0] = (byte) (valueData[0] & 0b1111111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PASSAGE_COUNTER_VALUE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                case SPEED:
                    try {
                        // An 11-bit speed from the low 3 bits of byte 0 and byte 1.
                        partData = new byte[2];
                        partData[0] = (byte) (valueData[0] & 0b111);
                        partData[1] = valueData[1];

                        int speedAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                        // 2047 is unknown and clears PASSAGE_SPEED.
                        if (speedAsInt == 2047) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (speedAsInt == 2046) {
                            // 2046 is the overflow marker, reported as 200.1 as for WIND.
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "PASSAGE_SPEED_STATUS", StateParameterStatus.OVERFLOW.name(),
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
                case FLAG_REGISTER_24:
                    // The whole payload goes to WEEK_PROGRAM_CHANNEL_LOCKS without being split.
                    partData = valueData;
                    tryConvertParameter(timestamp, changesStatusValues, channel, "WEEK_PROGRAM_CHANNEL_LOCKS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    break;
                case INPUT_STATUS_BINARY_GROUP:
                    // Bit i of byte 0 is STATE for channel start+i, over eight channels. Example:
                    // 0b00000101 starting at channel 1 gives channels 1 and 3 the value 1 and
                    // channels 2 and 4 to 8 the value 0.
                    for (int i = 0; i < 8; i++) {
                        if (changesStatusValues.size() > 0 && i != 0) {
                            DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                                    channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                            changesStatusValues.clear();
                        }
                        channelIndex = (byte) (statusData.getChannelIndex() + i);
                        channel = device.getChannel(channelIndex);
                        // Missing channels and channels of other types are only traced. The bit
                        // for that position is dropped.
                        if (channel == null) {
                            logger.trace("AP {}: Device {} send bit group status for non existing channel with index {}", accessPoint.getID(),
                                    device.getID(), channelIndex);
                        } else if (channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.MULTI_MODE_INPUT_TRANSMITTER ||
                                channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.KEY_TRANSCEIVER ||
                                channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.GENERIC_INPUT_TRANSMITER ||
                                channel.getChannelDescription().getChannelTypeDescription().getChannelType() == ChannelType.ACCESS_RECEIVER) {

                            // Only multi-mode input, key, generic input and access receiver
                            // channels take the bit.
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
                case ILLUMINATION_WITH_FILTER:
                    try {
                        // Four 2-byte exponent and mantissa pairs in the order current, lowest,
                        // highest, average, all on the same channel.
                        for (int i = 0; i < 4; i++) {
                            int exponent = ((valueData[i * 2] >> 6) & 0b11);
                            partData = ByteArrayUtils.readBytes(valueData, i * 2, 2);

                            partData[0] &= 0x3F;

                            int illuminationAsInt = ByteArrayUtils.readInt(partData, 0, partData.length);
                            String parameterName = "CURRENT_ILLUMINATION";
                            String parameterStatusName = "CURRENT_ILLUMINATION_STATUS";
                            // The index picks the parameter pair. The defaults before the switch
                            // equal case 0.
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

                            handleIlluminationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                    nonAtomicNotification, changesStatusValues, channelIndex, channel, exponent, illuminationAsInt, parameterName,
                                    parameterStatusName);
                        }
                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                case LEVEL_GROUP:
                    // Two bytes per channel for four channels: a level byte, then a PROCESS,
                    // ACTIVITY_STATE and SECTION flags byte.
                    for (int i = 0; i < 4; i++) {
                        if (changesStatusValues.size() > 0 && i != 0) {
                            DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                                    channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                            changesStatusValues.clear();
                        }
                        channelIndex = (byte) (statusData.getChannelIndex() + i);
                        channel = device.getChannel(channelIndex);
                        if (channel == null) {
                            logger.debug("AP {}: Device {} send level group status for invalid channel with index {}", accessPoint.getID(),
                                    device.getID(), channelIndex);

                        } else {
                            // Byte i*2 is this channel's level. It is offered as LEVEL and, unless
                            // it is 0xFF, as STATE.
                            partData[0] = valueData[i * 2];
                            handleLevelStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                    nonAtomicNotification, changesStatusValues, channelIndex, channel, partData, "LEVEL_STATUS", "LEVEL");
                            if ((partData[0] & 0xFF) != 0xFF) {
                                tryConvertParameter(timestamp, changesStatusValues, channel, "STATE", partData, notifyUnchangedStatus, channelIndex,
                                        notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            }
                            // Byte i*2+1 holds the flags, with the same bit layout as
                            // TWO_LEVEL_WITH_PROFILE.
                            partData[0] = (byte) ((valueData[i * 2 + 1] >> 7) & 0b1);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                            partData[0] = (byte) ((valueData[i * 2 + 1] >> 4) & 0b11);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "ACTIVITY_STATE", partData, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            partData[0] = (byte) (valueData[i * 2 + 1] & 0b1111);
                            if (partData[0] == 0b1111) {
                                tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                        notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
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
                case ENUMERATION_VALUE_8BIT:
                    // One byte carrying key press, sound file, color and color behaviour, decoded
                    // in handleEnumerationStatus.
                    partData[0] = valueData[0];
                    handleEnumerationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction, nonAtomicNotification,
                            changesStatusValues, channelIndex, channel, partData);

                    // A channel with ACCESS_POINT_KEYPRESS also triggers a separate key press
                    // notification carrying the raw byte. 0xFF does not trigger it.
                    StateParameter stateParameter = channel.getStateParameter("ACCESS_POINT_KEYPRESS");
                    if (stateParameter != null && (partData[0] & 0xFF) != 0xFF) {
                        //AccessPoint Key Event;
                        AccessPointKeyPressNotificationDTO keyPressNotification = new AccessPointKeyPressNotificationDTO(accessPoint.getID(), eventType,
                                -1, BackendNotificationType.ACCESS_POINT_KEYPRESS, partData[0]);
                        vertx.eventBus().publish("backend.notification.hmip", keyPressNotification.toJson());
                    }
                    break;
                case ENUMERATION_GROUP_8BIT:
                    // One enumeration byte per channel for four channels. Unlike the single-byte
                    // type, no key press notification is published here.
                    for (int i = 0; i < 4; i++) {
                        if (changesStatusValues.size() > 0 && i != 0) {
                            DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(),
                                    channelIndex, eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
                            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                            changesStatusValues.clear();
                        }
                        channelIndex = (byte) (statusData.getChannelIndex() + i);
                        channel = device.getChannel(channelIndex);
                        if (channel == null) {
                            logger.debug("AP {}: Device {} send enumeration group status for invalid channel with index {}", accessPoint.getID(),
                                    device.getID(), channelIndex);

                        } else {
                            partData[0] = valueData[i];
                            handleEnumerationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                    nonAtomicNotification, changesStatusValues, channelIndex, channel, partData);
                        }
                    }
                    break;
                case DOOR_STATUS_WITH_PROFILE:
                    // Bit 7 is PROCESS, bits 6-4 DOOR_STATE and bits 3-0 SECTION, with 0xF meaning
                    // unknown.
                    partData[0] = (byte) ((valueData[0] >> 7) & 0b1);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "PROCESS", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    partData[0] = (byte) ((valueData[0] >> 4) & 0b111);
                    tryConvertParameter(timestamp, changesStatusValues, channel, "DOOR_STATE", partData, notifyUnchangedStatus, channelIndex,
                            notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

                    partData[0] = (byte) (valueData[0] & 0b1111);
                    if (partData[0] == 0b1111) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "SECTION_STATUS", StateParameterStatus.NORMAL.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "SECTION", partData, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    }
                    break;
                case CURRENT:
                    try {
                        // The whole payload is read as one integer, so only a 2-byte payload can
                        // match the 16-bit markers.
                        partData = valueData;
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == UNSIGNED_16BIT_UNKNOWN) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "CURRENT_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "CURRENT", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == UNSIGNED_16BIT_OVERFLOW) {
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
                case VOLTAGE:
                    try {
                        partData = valueData;
                        // One reading fills both VOLTAGE and OPERATING_VOLTAGE. The channel's
                        // definition decides which of them exist.
                        if (ByteArrayUtils.readInt(partData, 0, partData.length) == UNSIGNED_16BIT_UNKNOWN) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE_STATUS", StateParameterStatus.UNKNOWN.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            tryConvertParameter(timestamp, changesStatusValues, channel, "OPERATING_VOLTAGE", null, notifyUnchangedStatus, channelIndex,
                                    notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        } else if (ByteArrayUtils.readInt(partData, 0, partData.length) == UNSIGNED_16BIT_OVERFLOW) {
                            tryNotifyParameter(timestamp, changesStatusValues, channel, "VOLTAGE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                    notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                            // On overflow both values are converted from the fixed bytes 0xFF
                            // 0xF0.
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
                case FLOW:
                    // 0xFF is unknown and clears FLOW. 0xFE is overflow, reported as 1.005.
                    // Anything else is converted. There is no underflow marker.
                    partData[0] = valueData[0];
                    if ((partData[0] & 0xFF) == 0xFF) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "FLOW_STATUS", StateParameterStatus.UNKNOWN.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "FLOW", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if ((partData[0] & 0xFF) == 0xFE) {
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
                case PARTICULATE_MATTER:
                    // Five 16-bit fields at offsets 0, 2, 4, 6 and 8: mass and number
                    // concentration for PM2.5, then for PM10, then typical particle size.
                    int massConcentrationPM25 = 0;
                    int numberConcentrationPM25 = 0;
                    int massConcentrationPM10 = 0;
                    int numberConcentrationPM10 = 0;
                    int typicalParticleSize = 0;
                    byte[] massConcentrationPM25AsByteArr = new byte[2];
                    byte[] numberConcentrationPM25AsByteArr = new byte[2];
                    byte[] massConcentrationPM10AsByteArr = new byte[2];
                    byte[] numberConcentrationPM10AsByteArr = new byte[2];
                    byte[] typicalParticleSizeAsByteArr = new byte[2];
                    try {
                        // If a read fails, the stack trace is printed, and that field and the ones
                        // after it keep 0.
                        massConcentrationPM25 = ByteArrayUtils.readInt(valueData, 0, 2);
                        numberConcentrationPM25 = ByteArrayUtils.readInt(valueData, 2, 2);
                        massConcentrationPM10 = ByteArrayUtils.readInt(valueData, 4, 2);
                        numberConcentrationPM10 = ByteArrayUtils.readInt(valueData, 6, 2);
                        typicalParticleSize = ByteArrayUtils.readInt(valueData, 8, 2);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    // A field whose byte copy fails keeps its zero-filled array. With an integer
                    // of 0 it is then reported as NORMAL and converted from zeros.
                    try {
                        massConcentrationPM25AsByteArr = ByteArrayUtils.readBytes(valueData, 0, 2);
                        numberConcentrationPM25AsByteArr = ByteArrayUtils.readBytes(valueData, 2, 2);
                        massConcentrationPM10AsByteArr = ByteArrayUtils.readBytes(valueData, 4, 2);
                        numberConcentrationPM10AsByteArr = ByteArrayUtils.readBytes(valueData, 6, 2);
                        typicalParticleSizeAsByteArr = ByteArrayUtils.readBytes(valueData, 8, 2);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    // For each field, 65534 gives OVERFLOW and 65535 UNKNOWN, and both clear the
                    // value. Any other reading is converted from its two bytes.
                    if (massConcentrationPM25 == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM25 == UNSIGNED_16BIT_UNKNOWN) {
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
                    if (numberConcentrationPM25 == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_2_5_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_2_5", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (numberConcentrationPM25 == UNSIGNED_16BIT_UNKNOWN) {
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
                    if (massConcentrationPM10 == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM10 == UNSIGNED_16BIT_UNKNOWN) {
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
                    if (numberConcentrationPM10 == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_10_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_10", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (numberConcentrationPM10 == UNSIGNED_16BIT_UNKNOWN) {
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
                    if (typicalParticleSize == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "TYPICAL_PARTICLE_SIZE_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "TYPICAL_PARTICLE_SIZE", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (typicalParticleSize == UNSIGNED_16BIT_UNKNOWN) {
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
                case ABSOLUTE_ANGLE:
                    // A one-byte angle. 255 is unknown and clears it. If the payload cannot be
                    // read, 0 and a zero byte are used.
                    int absoluteAngle = 0;
                    byte[] absoluteAngleAsByteArr = new byte[1];
                    try {
                        absoluteAngle = ByteArrayUtils.readInt(valueData, 0, 1);
                        absoluteAngleAsByteArr = ByteArrayUtils.readBytes(valueData, 0, 1);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    // The integer read decides the status, and the copied byte is what gets
                    // converted.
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
                case PARTICULATE_MATTER_EXTENDED:

                    // Five 16-bit fields at offsets 0, 2, 4, 6 and 8: PM1 mass, PM1 number, then
                    // the 24-hour average masses for PM1, PM2.5 and PM10.
                    int massConcentrationPM1 = 0;
                    int numberConcentrationPM1 = 0;
                    int massConcentrationPM1_24h_average = 0;
                    int massConcentrationPM25_24h_average = 0;
                    int massConcentrationPM10_24h_average = 0;

                    byte[] massConcentrationPM1AsByteArr = new byte[2];
                    byte[] numberConcentrationPM1AsByteArr = new byte[2];
                    byte[] massConcentrationPM1_24h_averageAsByteArr = new byte[2];
                    byte[] massConcentrationPM25_24h_averageAsByteArr = new byte[2];
                    byte[] massConcentrationPM10_24h_averageAsByteArr = new byte[2];

                    try {
                        massConcentrationPM1 = ByteArrayUtils.readInt(valueData, 0, 2);
                        numberConcentrationPM1 = ByteArrayUtils.readInt(valueData, 2, 2);
                        massConcentrationPM1_24h_average = ByteArrayUtils.readInt(valueData, 4, 2);
                        massConcentrationPM25_24h_average = ByteArrayUtils.readInt(valueData, 6, 2);
                        massConcentrationPM10_24h_average = ByteArrayUtils.readInt(valueData, 8, 2);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    try {
                        massConcentrationPM1AsByteArr = ByteArrayUtils.readBytes(valueData, 0, 2);
                        numberConcentrationPM1AsByteArr = ByteArrayUtils.readBytes(valueData, 2, 2);
                        massConcentrationPM1_24h_averageAsByteArr = ByteArrayUtils.readBytes(valueData, 4, 2);
                        massConcentrationPM25_24h_averageAsByteArr = ByteArrayUtils.readBytes(valueData, 6, 2);
                        massConcentrationPM10_24h_averageAsByteArr = ByteArrayUtils.readBytes(valueData, 8, 2);
                    } catch (InvalidParameterLengthException e) {
                        e.printStackTrace();
                    }

                    // The same marker rules as PARTICULATE_MATTER apply to every field.
                    if (massConcentrationPM1 == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM1 == UNSIGNED_16BIT_UNKNOWN) {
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
                    if (numberConcentrationPM1 == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_1_STATUS", StateParameterStatus.OVERFLOW.name(),
                                notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "NUMBER_CONCENTRATION_PM_1", null, notifyUnchangedStatus, channelIndex,
                                notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (numberConcentrationPM1 == UNSIGNED_16BIT_UNKNOWN) {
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
                    // The 24-hour averages use their own _24H_AVERAGE parameter and status names.
                    if (massConcentrationPM1_24h_average == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_24H_AVERAGE_STATUS",
                                StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_1_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM1_24h_average == UNSIGNED_16BIT_UNKNOWN) {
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
                    if (massConcentrationPM25_24h_average == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE_STATUS",
                                StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_2_5_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM25_24h_average == UNSIGNED_16BIT_UNKNOWN) {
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
                    if (massConcentrationPM10_24h_average == UNSIGNED_16BIT_OVERFLOW) {
                        tryNotifyParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_24H_AVERAGE_STATUS",
                                StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification,
                                notifyChannelStatusTransaction);
                        tryConvertParameter(timestamp, changesStatusValues, channel, "MASS_CONCENTRATION_PM_10_24H_AVERAGE", null, notifyUnchangedStatus,
                                channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
                    } else if (massConcentrationPM10_24h_average == UNSIGNED_16BIT_UNKNOWN) {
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
                case CONCENTRATION:
                    try {
                        // Same exponent and mantissa layout as ILLUMINATION, handled by
                        // handleConcentrationStatus.
                        int exponent = ((valueData[0] >> 6) & 0b11);
                        partData = ByteArrayUtils.readBytes(valueData, 0, 2);

                        partData[0] &= 0x3F;

                        int concentrationValue = ByteArrayUtils.readInt(partData, 0, partData.length);

                        // The parameter names are fixed here, unlike the illumination types, which
                        // switch names on repeated entries.
                        handleConcentrationStatus(timestamp, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction,
                                nonAtomicNotification, changesStatusValues, channelIndex, channel, exponent, concentrationValue, "CONCENTRATION",
                                "CONCENTRATION_STATUS");

                    } catch (InvalidParameterLengthException ex) {
                        logger.trace("Invalid illumination status data length", ex);
                    }
                    break;
                default:
                    break;
            }
        }

        // The last channel's changes are published here, since no later channel switch flushes
        // them.
        if (changesStatusValues.size() > 0) {
            DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(), device.getID(), channelIndex,
                    eventType, requestID, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
        }
        // The transaction notification is published once per frame when atomic mode is off. When
        // atomic mode is on it is not published from here.
        if (!notifyChannelStatusAtomic) {
            vertx.eventBus().publish("backend.notification.hmip", nonAtomicNotification.toJson());
        }
    }

	/**
	 * Splits one enumeration byte into ACCESS_POINT_KEYPRESS, SOUNDFILE, COLOR and
	 * COLOR_BEHAVIOUR. Each is written only if the channel defines it. Example: 0x53 gives key
	 * press and sound file from 0x53, COLOR 3 with NORMAL status, and COLOR_BEHAVIOUR 0x50.
	 */
	private static void handleEnumerationStatus(final long timestamp, final boolean notifyUnchangedStatus,
			final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction,
			final DeviceChannelsValuesNotificationDTO nonAtomicNotification,
			final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel,
			final byte[] partData) {
		// A byte with all bits set carries no key press; its color is cleared below.
		if ((partData[0] & 0xFF) != 0xFF) {
			tryConvertParameter(timestamp, changesStatusValues, channel, "ACCESS_POINT_KEYPRESS", partData, notifyUnchangedStatus,
					channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
		// SOUNDFILE is converted from the full byte, including 0xFF.
		tryConvertParameter(timestamp, changesStatusValues, channel, "SOUNDFILE", partData, notifyUnchangedStatus, channelIndex,
				notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		// bits 3 to 0: Color; for example 0x53 gives 0x03.
		final byte[] color = new byte[] {(byte) (partData[0] & 0xF)};
		// Colors 8 to 15 give UNKNOWN status and a cleared value. Example: 0x0C.
		if (color[0] > 0x07) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "COLOR_STATUS", StateParameterStatus.UNKNOWN.name(),
					notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR", null, notifyUnchangedStatus, channelIndex,
					notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "COLOR_STATUS", StateParameterStatus.NORMAL.name(),
					notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR", color, notifyUnchangedStatus, channelIndex,
					notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
		// bits 7 to 4: ColorBehaviour, valid values are 00 to A0 hex
		final byte[] colorBehaviour = new byte[] {(byte) (partData[0] & 0xF0)};
		// Behaviour values above 0xA0, that is 0xB0 to 0xF0, clear the value. Within range,
		// COLOR_BEHAVIOUR_STATUS is not touched.
		if ((colorBehaviour[0] & 0xFF) > 0xA0) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "COLOR_BEHAVIOUR_STATUS", StateParameterStatus.UNKNOWN.name(),
					notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR_BEHAVIOUR", null, notifyUnchangedStatus, channelIndex,
					notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			tryConvertParameter(timestamp, changesStatusValues, channel, "COLOR_BEHAVIOUR", colorBehaviour, notifyUnchangedStatus,
					channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * Turns a 14-bit mantissa and a 2-bit decimal exponent into an illumination value. The
	 * parameter names let one routine serve every illumination variant.
	 */
	private static void handleIlluminationStatus (final long timestamp, final boolean notifyUnchangedStatus, final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction, final DeviceChannelsValuesNotificationDTO nonAtomicNotification, final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel, final int illuminationExponent, final int illuminationMantissa, final String illuminationParameterName, final String illuminationStatusParameterName) {
		// 0x3FFF is unknown and 0x3FFE overflow, and both clear the value. Otherwise the value is
		// mantissa × 10^exponent as four bytes. Example: mantissa 1234 with exponent 3 gives
		// 1234000.
		if (illuminationMantissa == 0x3FFF) {
			// Wert ist "KeinWert" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, illuminationStatusParameterName, StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, illuminationParameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if (illuminationMantissa == 0x3FFE) {
			// Wert ist "Überlauf" -> Status setzen, kein Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, illuminationStatusParameterName, StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, illuminationParameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			// normaler Status -> weiterverarbeiten
			final int illuminationScaled = (int) (illuminationMantissa * Math.pow(10, illuminationExponent));

			// illu als Byte = value
			final byte[] illuminationData = ByteArrayUtils.getBytes(illuminationScaled, 4);

			// Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, illuminationStatusParameterName, StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);

			// convert value
			tryConvertParameter(timestamp, changesStatusValues, channel, illuminationParameterName, illuminationData, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * Maps one level byte: 0xFF is unknown and clears the value, 0xFE overflow reported as 1.005,
	 * 0xFD underflow reported as -0.05, 0xFC ERROR and clears the value. Anything else goes raw to
	 * the converter with NORMAL status. The status is always set before the value.
	 */
	private static void handleLevelStatus (final long timestamp, final boolean notifyUnchangedStatus, final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction, final DeviceChannelsValuesNotificationDTO nonAtomicNotification, final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel, final byte[] packetLevel, final String levelStatusParameterName, final String levelParameterName) {
		// ### LEVEL ###
		if ((packetLevel[0] & 0xFF) == 0xff) {
			// Wert ist "KeinWert" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xfe) {
			// Wert ist "Überlauf" -> Status setzen und Maximum als Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelParameterName, 1.005d, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xfd) {
			// Wert ist "Unterlauf" -> Status setzen und Minimum als Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNDERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelParameterName, -0.05d, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xfc) {
			// Wert ist "Fehler" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.ERROR.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			// Wert ist i.O. -> Status setzen und Levelwert berechnen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, packetLevel, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * First byte 0xFF marks a special value chosen by the second byte: 0xFF unknown, 0xFE overflow
	 * reported as 1.005, 0xFD underflow reported as -0.05, 0xFC error, 0x01 INVALID, 0x02 UNUSED,
	 * anything else ERROR. Example: 0xFF 0x02 gives UNUSED with LEVEL cleared, while 0x80 0x00 is
	 * converted as a normal level.
	 */
	private static void handle16BitLevelStatus (final long timestamp, final boolean notifyUnchangedStatus, final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction, final DeviceChannelsValuesNotificationDTO nonAtomicNotification, final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel, final byte[] packetLevel, final String levelStatusParameterName, final String levelParameterName) {
		// ### LEVEL ###
		// The && short-circuit keeps packetLevel[1] unread when the first byte is not 0xFF.
		if ((packetLevel[0] & 0xFF) == 0xff && (packetLevel[1] & 0xFF) == 0xff) {
			// Wert ist "KeinWert" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xff && (packetLevel[1] & 0xFF) == 0xfe) {
			// Wert ist "Überlauf" -> Status setzen und Maximum als Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelParameterName, 1.005d, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xff && (packetLevel[1] & 0xFF) == 0xfd) {
			// Wert ist "Unterlauf" -> Status setzen und Minimum als Wert
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNDERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelParameterName, -0.05d, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xff && (packetLevel[1] & 0xFF) == 0xfc) {
			// Wert ist "Fehler" -> Status setzen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.ERROR.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((packetLevel[0] & 0xFF) == 0xff) {
			// unused oder invalid
			if ((packetLevel[1] & 0xFF) == 0x01) {
				tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.INVALID.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			} else if ((packetLevel[1] & 0xFF) == 0x02) {
				tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.UNUSED.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			} else {
				tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.ERROR.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			}

			// INVALID, UNUSED and the fallback ERROR all clear the level value.
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			// Wert ist i.O. -> Status setzen und Levelwert berechnen
			tryNotifyParameter(timestamp, changesStatusValues, channel, levelStatusParameterName, StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, levelParameterName, packetLevel, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * High byte 0x80 with low byte 0x00, 0x01 or 0x02 means unknown, overflow (3276.8) or
	 * underflow (-3276.8). Every other pair, including 0x80 0x03, is converted as a normal
	 * temperature. Only the first two bytes are examined, but the whole array reaches the
	 * converter.
	 */
	private static void handleActualTemperatureStatus (final long timestamp, final boolean notifyUnchangedStatus, final boolean notifyChannelStatusAtomic, final boolean notifyChannelStatusTransaction, final DeviceChannelsValuesNotificationDTO nonAtomicNotification, final HashMap<String, Object> changesStatusValues, final byte channelIndex, final IChannel channel, final byte[] valueData) {
		if ((valueData[0] & 0xFF) == 0x80 && (valueData[1] & 0xFF) == 0x00) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE_STATUS", StateParameterStatus.UNKNOWN.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE", null, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((valueData[0] & 0xFF) == 0x80 && (valueData[1] & 0xFF) == 0x01) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE_STATUS", StateParameterStatus.OVERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE", 3276.8d, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else if ((valueData[0] & 0xFF) == 0x80 && (valueData[1] & 0xFF) == 0x02) {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE_STATUS", StateParameterStatus.UNDERFLOW.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE", -3276.8d, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		} else {
			tryNotifyParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE_STATUS", StateParameterStatus.NORMAL.name(), notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, "ACTUAL_TEMPERATURE", valueData, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * Refreshes channel 0 from a switch or level command: LOW_BAT from the command's flag, UNREACH
	 * cleared, RSSI_DEVICE and CONFIG_PENDING as in handleApplicationFrame. Unlike
	 * handleStatusFrame, it leaves the cyclic info timestamp and all other channels alone.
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
				IParameterValue value = channel0.getParameterValue("LOW_BAT");
				// The battery flag carried in the command frame is stored like the one from a
				// status frame.
				channel0.setParameterValue("LOW_BAT", timestamp, commandFrame.isLowBat());
				if (notifyUnchangedStatus || value == null || !value.getValue().equals(commandFrame.isLowBat())) {
					changesStatusValues.put("LOW_BAT", commandFrame.isLowBat());
				}
			}
			stateParameter = channel0.getStateParameter("UNREACH");
			if (stateParameter != null) {
				IParameterValue value = channel0.getParameterValue("UNREACH");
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
			// The same change map feeds the atomic and the transaction notification. Both are
			// published under channel index 0.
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
	 * Same markers as handleIlluminationStatus: 16383 is unknown and 16382 overflow, and both
	 * clear the value. Otherwise the value is mantissa × 10^exponent as four bytes. Example:
	 * mantissa 450 with exponent 1 gives 4500.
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
			// The scaled value overwrites the parameter in place. The caller's variable is
			// unaffected.
			concentrationValue = (int) (concentrationValue * Math.pow(10, exponent));
			byte[] partData = ByteArrayUtils.getBytes(concentrationValue, 4);
			tryNotifyParameter(timestamp, changesStatusValues, channel, parameterStatusName, StateParameterStatus.NORMAL.name(), notifyUnchangedStatus,
					channelIndex, notifyChannelStatusAtomic, nonAtomicNotification, notifyChannelStatusTransaction);
			tryConvertParameter(timestamp, changesStatusValues, channel, parameterName, partData, notifyUnchangedStatus, channelIndex, notifyChannelStatusAtomic,
					nonAtomicNotification, notifyChannelStatusTransaction);
		}
	}

	/**
	 * Scans every entry of the frame, not just the current channel. A HEATING_CONTROLLER_STATE
	 * entry therefore sees a PERIOD entry whether it comes before or after it.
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
	 * Converts raw bytes with the state parameter's own type converter and stores the result. Null
	 * bytes clear the stored value without any notification. A null conversion result stores
	 * nothing. A change is reported when forced, when nothing was stored, or when the value
	 * differs. The atomic map and the transaction notification are filled independently by their
	 * flags.
	 */
	private static void tryConvertParameter(long timestamp, Map<String, Object> changesStatusValues, IChannel channel, String parameterName, byte[] physicalValue,
			boolean notifyUnchangedStatus, int channelIndex, boolean notifyChannelStatusAtomic, DeviceChannelsValuesNotificationDTO nonAtomicNotification,
			boolean notifyChannelStatusTransaction) {
		// Parameters not defined on the channel are skipped silently. Callers rely on this to
		// offer several candidate names per entry.
		StateParameter stateParameter = channel.getStateParameter(parameterName);
		if (stateParameter != null) {
			try {
				// Clearing goes straight to the channel and is never reported, so a value turning
				// unknown shows up only through its status parameter.
				if (physicalValue == null) {
					channel.setParameterValue(parameterName, timestamp, null);
				} else {
					// The old value is read before the write, so the comparison is against the
					// value from the previous frame.
					IParameterValue oldValue = channel.getParameterValue(parameterName);
					Object logicalValue = stateParameter.getTypeConverter().convertPhysicalToLogical(physicalValue);
					// A converter returning null leaves the stored value and its timestamp
					// unchanged.
					if (logicalValue != null) {
						channel.setParameterValue(parameterName, timestamp, logicalValue);
						// A stored entry with a null value counts as changed, so the first real
						// value after a clear is always reported.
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
				// Conversion failures are traced only when trace logging is enabled, and the
				// parameter keeps its old value.
				if (logger.isTraceEnabled()) {
					logger.trace("Value conversion failed.", ce);
				}
			}
		}
	}

	/**
	 * Same storing and reporting rules as tryConvertParameter, for a value that is already
	 * logical, such as a status enum name or a fixed overflow number. No converter runs.
	 */
	private static void tryNotifyParameter(long timestamp, Map<String, Object> changesStatusValues, IChannel channel, String parameterName, Object logicalValue,
			boolean notifyUnchangedStatus, int channelIndex, boolean notifyChannelStatusAtomic, DeviceChannelsValuesNotificationDTO nonAtomicNotification,
			boolean notifyChannelStatusTransaction) {
		StateParameter stateParameter = channel.getStateParameter(parameterName);
		if (stateParameter != null) {
			// A null value clears the parameter without reporting, matching tryConvertParameter.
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
	 * Publishes every forwarded command on central.device.command.subsystems with channel,
	 * sequence number and counters. It then derives long-press start and stop events per
	 * device-channel key. A new counter publishes LONG_PRESS_START and arms a timer; repeats with
	 * the same counter rearm it. A repeat that requests a response, or the timer firing, publishes
	 * LONG_PRESS_STOP.
	 */
	private static void handleCentralDeviceCommand(Vertx vertx, IAccessPoint accessPoint, IDevice device, IHomeMaticIPFrame frame) {
		// Parameter names used in the published DTO.
		final String EVENT_COUNTER = "EVENT_COUNTER";
		final String DECISION_VALUE = "DECISION_VALUE";
		final String LEVEL = "LEVEL";
		Byte currentKeyStroke = null;
		// One DTO object is used for the whole call. It is published again with its type changed
		// to LONG_PRESS_START or LONG_PRESS_STOP, and the timer callback keeps a reference to it.
		CentralDeviceCommandNotificationDTO centralLinkMessage = new CentralDeviceCommandNotificationDTO();
		centralLinkMessage.setAccessPointId(accessPoint.getID());
		centralLinkMessage.setDeviceId(device.getID());
		// The & 0xff gives the sequence number as 0 to 255.
		centralLinkMessage.setApplicationSequenceNumber(frame.getHeader().getApplicationSequencenumber() & 0xff);
		switch (frame.getFrameType()) {
		case HMIP_APP_DIRECT_EXECUTION_COMMAND:
			DirectExecutionCommandFrame directExecutionCommandFrame = (DirectExecutionCommandFrame) frame;
			centralLinkMessage.setChannelIndex(directExecutionCommandFrame.getChannelNumber());
			centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.DIRECT_EXECUTION_COMMAND);
			break;
		case HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND:
			UnconditionalSwitchCommandFrame unconditionalSwitchCommandFrame = (UnconditionalSwitchCommandFrame) frame;
			centralLinkMessage.setChannelIndex(unconditionalSwitchCommandFrame.getChannelNumber());
			// Only long presses keep the raw counter in currentKeyStroke. Short presses leave it
			// null, which keeps them out of tracking.
			if (unconditionalSwitchCommandFrame.isLongPress()) {
				centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.UNCONDITIONAL_SWITCH_COMMAND_LONG_PRESS);
				currentKeyStroke = unconditionalSwitchCommandFrame.getKeystrokeCounter();
			} else {
				centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.UNCONDITIONAL_SWITCH_COMMAND_SHORT_PRESS);
			}
			// EVENT_COUNTER is the keystroke counter as 0 to 255, set for short and long presses
			// alike.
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
			// Conditional commands also carry their decision value as 0 to 255.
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
			// Level commands also carry the level byte as 0 to 255.
			centralLinkMessage.putDeviceParameter(LEVEL, levelCommandFrame.getLevel() & 0xff);
			break;
		default:
			centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.UNKNOWN);
			break;
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Central device command received: " + centralLinkMessage.toString());
		}
		// The command itself is always published first, so subscribers see it before any derived
		// start or stop event.
		vertx.eventBus().publish("central.device.command.subsystems", centralLinkMessage.toJson());

		// Verify if this event is containing long press
		if (centralLinkMessage.getCentralDeviceCommandType() == CentralDeviceCommandType.CONDITIONAL_SWITCH_COMMAND_LONG_PRESS
				|| centralLinkMessage.getCentralDeviceCommandType() == CentralDeviceCommandType.LEVEL_COMMAND_LONG_PRESS
				|| centralLinkMessage.getCentralDeviceCommandType() == CentralDeviceCommandType.UNCONDITIONAL_SWITCH_COMMAND_LONG_PRESS) {

			// Get device-channel key and look for a keystrokemap entry with this key
			String deviceChannelKey = centralLinkMessage.getDeviceId() + centralLinkMessage.getChannelIndex();
			// A missing entry means no long press has been seen for this key, which leads to a
			// start event below.
			Byte lastKeyStroke = deviceKeystrokeMap.get(deviceChannelKey);
			if (currentKeyStroke != null) {
				if (lastKeyStroke != null) {
					if (lastKeyStroke == currentKeyStroke) {
						//
						// Long-press event received again with the same event counter,
						// so it is either the long-press stop event or the next repetition.
						//
						// There are two different scenarios:
						// application response requested = true -> Stop-Event received
						// application response requested = false -> repetition of the long-press event
						//
						if(frame.getHeader().isApplicationResponseRequested()) {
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

	/**
	 * Records the counter first, so the next frame with it is treated as a repetition or a stop.
	 * It then publishes LONG_PRESS_START with the shared DTO and arms the timeout timer.
	 */
	private static void sendLongPressStartEvent(Vertx vertx, String deviceChannelKey, Byte currentKeyStroke, CentralDeviceCommandNotificationDTO centralLinkMessage) {
		// Replacing the entry makes any earlier counter for this key irrelevant.
		deviceKeystrokeMap.put(deviceChannelKey, currentKeyStroke);
		centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.LONG_PRESS_START);
		vertx.eventBus().publish("central.device.command.subsystems", centralLinkMessage.toJson());
		// The timer ends the press by itself if no repetition arrives within LONGPRESS_TIMEOUT.
		restartLongpressTimeoutTimer(vertx, deviceChannelKey, currentKeyStroke, centralLinkMessage);
	}

	/**
	 * Publishes LONG_PRESS_STOP and records the counter in deviceStopEventMap, so later
	 * repetitions of this press do not rearm a timer. The pending timer is cancelled and its entry
	 * removed. It runs either for a repeat frame that requested a response or from the timer
	 * callback.
	 */
	private static void sendLongPressStopEvent(Vertx vertx, String deviceChannelKey, Byte currentKeyStroke, CentralDeviceCommandNotificationDTO centralLinkMessage) {
		/** Send long press stop event */
		centralLinkMessage.setCentralDeviceCommandType(CentralDeviceCommandType.LONG_PRESS_STOP);
		vertx.eventBus().publish("central.device.command.subsystems", centralLinkMessage.toJson());
		// Any later frame with this counter and no response request is now ignored by the
		// long-press logic.
		deviceStopEventMap.put(deviceChannelKey, currentKeyStroke);
		/** Cancel timer */
		Long timerId = deviceTimerMap.get(deviceChannelKey);
		// When called from the timer callback, the id belongs to the timer that is currently
		// firing.
		if (timerId != null) {
			vertx.cancelTimer(timerId.longValue());
		}
		deviceTimerMap.remove(deviceChannelKey);
	}

	/**
	 * Restarts or starts a new timeout timer. If the timer finished, an event is
	 * send to the eventbus
	 * 
	 * @param vertx            the vertx instance. Needed to access the timer functions
	 * @param deviceChannelKey string which identifies the source device event
	 * @param keyStroke        the type of keystroke
	 * @param deviceInfo       the device info which is used for sending an eventbus event
	 */
	private static void restartLongpressTimeoutTimer(Vertx vertx, String deviceChannelKey, Byte keyStroke,
			CentralDeviceCommandNotificationDTO deviceInfo) {

		// Restart timer
		Long timerId = deviceTimerMap.get(deviceChannelKey);
		// Cancelling before arming keeps at most one timer per key, so the stop fires
		// LONGPRESS_TIMEOUT after the last repetition.
		if (timerId != null) {
			// Timer is set, we cancle it
			vertx.cancelTimer(timerId);
		}
		// Create new timer and add it to map
		timerId = vertx.setTimer(LONGPRESS_TIMEOUT, evt -> {
			// The callback reuses the key, counter and DTO captured when the timer was armed.
			sendLongPressStopEvent(vertx, deviceChannelKey, keyStroke, deviceInfo);
		});
		// The new id replaces the old one, so sendLongPressStopEvent cancels the right timer.
		deviceTimerMap.put(deviceChannelKey, timerId);

	}

	/**
	 * Dispatches on service type. Device info and statistics reports are parsed into named values
	 * from the service description. EMC data and test status and test result reports are published
	 * as raw payload. Other service types are ignored. Both callers pass the frame timestamp into
	 * the parameter named linkQuality.
	 */
	private static void handleServiceFrame(ShareableHMIPAccessPoint accessPoint, long linkQuality, IDevice device,
			ServiceFrame serviceFrame, Vertx vertx) {

		final String callerId = "event";
		final int requestID = -1;

		switch (serviceFrame.getServiceType()) {

		case REPORT_DEVICE_INFO:
		case REPORT_STATISTICS: {
			// Parsing follows the device's service description, so only parameters defined for
			// this service type appear in the notification.
			HashMap<String, Object> reportValues = extractServiceFrameData(serviceFrame, device, accessPoint.getID());
			DeviceValuesNotificationDTO valueNotify = new DeviceValuesNotificationDTO(accessPoint.getID(), device.getID(), callerId,
					requestID, BackendNotificationType.RESPONSE_SERVICE_DATA, reportValues);
			// Send Notification
			vertx.eventBus().publish("backend.notification.hmip", valueNotify.toJson());
			break;
		}
		case EMC_DATA: {
			// EMC notifications are built without caller id and request id, unlike the test
			// reports below.
			DeviceRawApplicationFrameNotificationDTO notifyDTO = new DeviceRawApplicationFrameNotificationDTO(
					accessPoint.getID(), device.getID(), BackendNotificationType.EMC_DATA_EVENT);
			notifyDTO.setApplicationFramePayloadRaw(serviceFrame.getServiceData());
			
			// Send Notification
			vertx.eventBus().publish("backend.notification.hmip", notifyDTO.toJson());
			break;
		}
		case REPORT_TESTSTATUS: {
			// Test status and test result reports carry the raw service data together with caller
			// "event" and request id -1.
			DeviceRawApplicationFrameNotificationDTO notifyDTO = new DeviceRawApplicationFrameNotificationDTO(
					accessPoint.getID(), device.getID(), callerId, requestID,
					BackendNotificationType.REPORT_DEVICE_TEST_STATE);
			notifyDTO.setApplicationFramePayloadRaw(serviceFrame.getServiceData());
			
			// Send Notification
			vertx.eventBus().publish("backend.notification.hmip", notifyDTO.toJson());
			break;
		}
		case REPORT_TEST_RESULT: {
			DeviceRawApplicationFrameNotificationDTO notifyDTO = new DeviceRawApplicationFrameNotificationDTO(
					accessPoint.getID(), device.getID(), callerId, requestID,
					BackendNotificationType.REPORT_DEVICE_TEST_RESULT);
			notifyDTO.setApplicationFramePayloadRaw(serviceFrame.getServiceData());
			
			// Send Notification
			vertx.eventBus().publish("backend.notification.hmip", notifyDTO.toJson());
			break;
		}
		default: {
			// Not handled
			break;
		}
		}
	}

	/**
	 * Reads every service parameter whose list number equals the service type's value from the
	 * payload. Each is shifted and converted with the parameter's own converter. Parameters that
	 * fail are logged and left out. The map holds only the parameters that parsed, and a duplicate
	 * name keeps the last value.
	 */
	public static HashMap<String, Object> extractServiceFrameData(ServiceFrame serviceFrame, IDevice device,
			String accessPointId) {
		byte[] serviceData = serviceFrame.getServiceData();
		HashMap<String, Object> reportValues = new HashMap<>();
		ConfigurationDescription serviceDescription = device.getDeviceDescription().getServiceDescription();
		for (ConfigurationParameter parameter : serviceDescription.getParameters()) {
			// Parameters from other lists share the description and are skipped here.
			if (parameter.getListNumber() != serviceFrame.getServiceType().getValue()) {
				// Service Report does not match list id of parameter, skip it
				continue;
			}
			// Parse Data
			ITypeConverter converter = parameter.getTypeConverter();
			// Byte count is the whole bytes, plus one if any bit offset or bit length is set, plus
			// one more if the bits cross a byte boundary. Example: lengthByte 0, indexBit 6 and
			// lengthBit 4 give 0 + 1 + 1 = 2 bytes.
			int numberOfBytes = parameter.getLengthByte();
			if (parameter.getLengthBit() != 0 || parameter.getIndexBit() != 0) {
				numberOfBytes++;
			}
			if ((parameter.getLengthBit() + parameter.getIndexBit()) > 8) {
				numberOfBytes++;
			}
			try {
				// Reading starts at the parameter's byte index. If readBytes rejects the range,
				// the parameter is skipped.
				byte[] parameterData = ByteArrayUtils.readBytes(serviceData, parameter.getIndexByte(), numberOfBytes);
				// The parameter shifts the raw bytes to its logical bit position before
				// conversion.
				parameterData = parameter.shiftPhysicalToLogical(parameterData);
				Object value = converter.convertPhysicalToLogical(parameterData);
				// The value is stored under the parameter's name, even when the converter returns
				// null.
				reportValues.put(parameter.getName(), value);
			} catch (InvalidParameterLengthException | ConversionException ex) {
				logger.debug("AP {}: Device {}: Service Parmeter {} could not be parsed: {}", accessPointId,
						device.getID(), parameter.getName(), ex.getMessage());
			}
		}
		return reportValues;
	}

	/**
	 * Packs major, minor and patch into one int and lets VersionChecker update the live server
	 * update state. When the checker reports a change, it publishes DEVICE_UPDATE_STATE_CHANGED
	 * and asks persistence to save the device. Devices whose type is live server updateable also
	 * get an AccessPointReportAvailableVersionEvent, whether or not anything changed.
	 */
	private static void handleReportAvailableVersionFrame(ShareableHMIPAccessPoint accessPoint, long linkQuality,
			HMIPDevice device, OTAUFrame otauFrame, Vertx vertx) {

		// One byte per part. Example: version 1.2.3 gives 0x010203 = 66051.
		int availableVersion = (otauFrame.getFirmwareVersionMajor() << 16) | (otauFrame.getFirmwareVersionMinor() << 8) | otauFrame.getFirmwareVersionPatch();

		// Old values are captured before the check, so the logs and the event can show before and
		// after.
		int oldAvailableVersion = device.getAvailableFirmwareVersion();

		HMIPDeviceFirmwareUpdateState oldUpdateState = device.getUpdateState();
		HMIPDeviceFirmwareLiveUpdateState oldLiveUpdateState = device.getLiveUpdateState();
		HMIPDeviceFirmwareLiveUpdateState oldLiveServerUpdateState = device.getLiveServerUpdateState();

		// Check and maybe update the update state
		boolean dirty = VersionChecker.checkAndUpdateLiveServerUpdateState(device, availableVersion);

		// Check whether we have to inform the backend and persist device
		if (dirty) {
			DeviceUpdateStateNotificationDTO updateStateNotifyDTO = new DeviceUpdateStateNotificationDTO(
					device.getAccessPoint().getID(), device.getID(), "event", -1,
					BackendNotificationType.DEVICE_UPDATE_STATE_CHANGED, device.getUpdateState().name(),
					device.getLiveUpdateState().name(), device.getLiveServerUpdateState().name());
			// The notification carries all three new update states by name, read after the check
			// updated them.
			vertx.eventBus().publish("backend.notification.hmip", updateStateNotifyDTO.toJson());

			logger.debug(
					"SYSTEM: Device {} - update state changed. Old states: Background {} Live {} Server {} Version {}",
					device.getID(), oldUpdateState, oldLiveUpdateState, oldLiveServerUpdateState,
					oldAvailableVersion);
			logger.debug(
					"SYSTEM: Device {} - update state changed. New states: Background {} Live {} Server {} Version {}",
					device.getID(), device.getUpdateState(), device.getLiveUpdateState(),
					device.getLiveServerUpdateState(), device.getAvailableFirmwareVersion());

			// Create device command
			PersistenceDeviceCommandDTO commandDTO = new PersistenceDeviceCommandDTO(
					PersistenceCommandType.PERSISTENCE_COMMAND_SAVE_DEVICE, device.getID());
			// Send command to persistence
			vertx.eventBus().send("persistence.hmip", commandDTO.toJson());
		}

		// Report the available version for live server updateable devices
		if (device.getDeviceType().isLiveServerUpdateable()) {
			// The event carries the old and new available versions and the old and new live server
			// update states.
			AccessPointReportAvailableVersionEvent event = new AccessPointReportAvailableVersionEvent(
					accessPoint.getID(), device.getID(), oldAvailableVersion, availableVersion,
					oldLiveServerUpdateState, device.getLiveServerUpdateState());
			// JsonObject.mapFrom serialises the event object through Jackson databind before it is
			// published.
			vertx.eventBus().publish("/rfd/access.point/report/version/event", JsonObject.mapFrom(event));
		}

	}

	/**
	 * Publishes the OEM payload unparsed as OEM_CONTAINER_EVENT, without caller id or request id.
	 * The frame timestamp arrives in the parameter named linkQuality.
	 */
	private static void handleOemContainerFrame(ShareableHMIPAccessPoint accessPoint, long linkQuality, IDevice device,
			OemContainerFrame oemContainerFrame, Vertx vertx) {
		DeviceRawApplicationFrameNotificationDTO notificationDTO = new DeviceRawApplicationFrameNotificationDTO(
				accessPoint.getID(), device.getID(), BackendNotificationType.OEM_CONTAINER_EVENT);
		notificationDTO.setApplicationFramePayloadRaw(oemContainerFrame.getOemData());
		
		vertx.eventBus().publish("backend.notification.hmip", notificationDTO.toJson());
	}

}
