package de.eq3.cbcs.server.core.framehandling;
import de.eq3.cbcs.devicedescription.StateParameter;
import de.eq3.cbcs.devicemanagement.HMIPDevice;
import de.eq3.cbcs.devicemanagement.IChannel;
import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.devicemanagement.IParameterValue;
import de.eq3.cbcs.devicemanagement.InclusionState;
import de.eq3.cbcs.devicemanagement.util.DeviceAddressingUtil;
import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameFactory;
import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameType;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;
import de.eq3.cbcs.protocol.hmip.application.AnswerFrame;
import de.eq3.cbcs.protocol.hmip.application.AnswerType;
import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;
import de.eq3.cbcs.protocol.hmip.application.OemContainerFrame;
import de.eq3.cbcs.protocol.hmip.application.ServiceFrame;
import de.eq3.cbcs.protocol.hmip.application.StatusFrame;
import de.eq3.cbcs.protocol.hmip.application.TimeInfoFrame;
import de.eq3.cbcs.protocol.hmip.application.TimeMasterRequestData;
import de.eq3.cbcs.protocol.hmip.application.otau.OTAUFrame;
import de.eq3.cbcs.protocol.hmip.mac.IPAddressExtensionControl;
import de.eq3.cbcs.protocol.hmip.mac.MacSecurityControl;
import de.eq3.cbcs.protocol.hmip.networkmanagement.ListenerMode;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.internal.InclusionHandling;
import de.eq3.cbcs.server.core.task.TransactionTaskFactory;
import de.eq3.cbcs.server.core.task.protocol.ApplicationTaskResponse;
import de.eq3.cbcs.server.core.transaction.TransactionManagement;
import de.eq3.cbcs.server.core.vertx.dto.otau.notification.OTAUOTAUFrameEventDTO;
import de.eq3.cbcs.server.core.vertx.dto.ts.ITransactionSubsystemCommandDTO;
import de.eq3.cbcs.server.core.vertx.dto.ts.TransactionSubsystemBaseCommandDTO;
import de.eq3.cbcs.server.core.vertx.dto.ts.TransactionSubsystemCommandType;
import de.eq3.cbcs.transaction.hmip.HmipTransaction;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.util.core.InvalidParameterLengthException;
import de.eq3.cbcs.vertx.eventbus.dto.notification.BackendNotificationType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelValuesNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelsValuesNotificationDTO;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.Message;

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
    private static de.eq3.cbcs.server.core.framehandling.HMIPApplicationFrameDuplicationChecker duplicationChecker = HMIPApplicationFrameDuplicationChecker.getInstance();

    private static final Map<String, Byte> deviceKeystrokeMap = new HashMap<>();
    private static final Map<String, Long> deviceTimerMap = new HashMap<>();
    private static final Map<String, Byte> deviceStopEventMap = new HashMap<>();

    private static final long LONGPRESS_TIMEOUT = 550;
    private static final int UNSIGNED_16BIT_OVERFLOW = 65534;
    private static final int UNSIGNED_16BIT_UNKNOWN = 65535;

    /**
     * Answers an application frame whose payload could not be parsed with a NAK, under the same
     * rules that lead to an ACK for a valid frame. Frames from unknown sources, or frames that did
     * not ask for an answer, are dropped without any reply.
     */
    public static void handleApplicationFrameWithInvalidPayload(ShareableHMIPAccessPoint accessPoint, ApplicationHeader applicationHeader, long timeStamp, Vertx vertx)
    {
        IDevice device = DeviceAddressingUtil.getDeviceForAddress(accessPoint, applicationHeader.getIpSource());

        if (device != null)
        {
            String targetAddress = ByteArrayUtils.getHexString(applicationHeader.getIpDestination());

            // check if we should answer
            boolean isAnswerToSend = applicationHeader.isApplicationResponseRequested() && targetAddress.equals(accessPoint.getAddress());
            // Tells the device in the NAK whether more data is waiting for it.
            boolean dataPending = device.isAnyTransmissionPending();

            if (isAnswerToSend)
            {
                AnswerFrame responseFrame = HomeMaticIPFrameFactory.createAnswer(ByteArrayUtils.getBytes(accessPoint.getAddress()), applicationHeader.getIpSource(), dataPending, applicationHeader.getApplicationSequencenumber(), false, AnswerType.NAK);
                // Any listener mode other than PERMANENT_LISTENER_WIRED is answered as
                // PERMANENT_LISTENER.
                ListenerMode nextListenerMode = ListenerMode.PERMANENT_LISTENER;
                if (device.getListenerMode() == ListenerMode.PERMANENT_LISTENER_WIRED)
                    nextListenerMode = ListenerMode.PERMANENT_LISTENER_WIRED;
                HmipTransaction appNAKTransaction = TransactionTaskFactory.createApplicationResponseTransaction(accessPoint, responseFrame, nextListenerMode);
                TransactionManagement.queueTransaction(vertx, appNAKTransaction);
            }
        }
    }

    /**
     * Entry point for a parsed application frame. The order of steps is: resolve the device,
     * update its inclusion and security state, send the ACK, filter duplicates, dispatch by frame
     * type, refresh channel 0 and finally signal pending data. The ACK goes out before the
     * duplicate filter, so a repeated frame is still answered, but it is not processed again.
     */
    public static void handleApplicationFrame(ShareableHMIPAccessPoint accessPoint, IHomeMaticIPFrame frame, byte[] rawFrameData, long timestamp, Vertx vertx, boolean notifyUnchangedStatus, Integer rssiDevice, boolean notifyChannelStatusAtomic, boolean notifyChannelStatusTransaction) throws InvalidParameterLengthException
    {
        IDevice device = DeviceAddressingUtil.getDeviceForAddress(accessPoint, frame.getHeader().getIpSource());

        if (device == null)
        {
            // if no device is found, check if this is an AP internal command
        	if (frame.getFrameType() == HomeMaticIPFrameType.HMIP_APP_OTAU_UPDATE_DATA)
        	{
                return;
        	}
            else
            {
            	String address = ByteArrayUtils.getHexString(frame.getHeader().getIpSource());

                ShareableHMIPAccessPoint accessPointDevice = null;
                // Both sides are hex strings, so the access point address must use the same format
                // as getHexString for this match to work.
                if (accessPoint.getAddress().equals(address))
                    accessPointDevice = accessPoint;

                if (accessPointDevice == null)
                {
                    // Service frames from unknown addresses are dropped without a warning. Every
                    // other type is logged.
                    if (frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_SERVICE)
                    	logger.warn("AP {}: Frame {} received from Device with unknown address {}", accessPoint.getID(), frame.getFrameType().name(), address);
                    return;
                }

                logger.trace("AP {}: Router: {} Frame {} received from AccessPoint", accessPoint.getID(), accessPointDevice.getID(), frame.getFrameType().name());

                handleAccesspointApplicationFrame(accessPoint, accessPointDevice, frame, rawFrameData, timestamp, vertx, notifyUnchangedStatus, notifyChannelStatusAtomic, notifyChannelStatusTransaction);
                return;
            }
        }

        ApplicationHeader header = (ApplicationHeader) frame.getHeader();

        String targetAddress = ByteArrayUtils.getHexString(frame.getHeader().getIpDestination());
        boolean isAnswerToSend = header.isApplicationResponseRequested() && targetAddress.equals(accessPoint.getAddress());

        // Masked to 0..255, so a sequence number held as a signed byte logs unsigned. For example,
        // -128 logs as 128.
        logger.trace("Handling frame with App sequence number: " + (header.getApplicationSequencenumber() & 0xFF) + " and frame type: " + header.getFrameType() + " ...");
        logger.trace("(isPiggybackACK: " + header.isPiggybackACK() + ", isApplicationResponseRequested: " + header.isApplicationResponseRequested() + ")");

        // check and update state information
        boolean dataPending = device.isAnyTransmissionPending();

        // A device that is neither INCLUDED nor TO_BE_EXCLUDED is marked included as soon as it
        // sends a secured frame. Unsecured frames never change the inclusion state.
        if ((device.getInclusionState() != InclusionState.INCLUDED) && (device.getInclusionState() != InclusionState.TO_BE_EXCLUDED))
        {
            if (header.getMacSecurityControl() != MacSecurityControl.MAC_SECURITY_DISABLED)
            {
                InclusionHandling.handleDeviceIncluded(accessPoint, device, vertx, "Application frame received");
            }
        }

        // The security counter is taken only from secured single-hop frames, as the first 4 bytes
        // of the MAC security number.
        if (header.getIpAddressExtensionControl() == IPAddressExtensionControl.SINGLE_HOP)
        {
            if (header.getMacSecurityControl() != MacSecurityControl.MAC_SECURITY_DISABLED)
            {
                device.setSecurityCounter(ByteArrayUtils.readInt(header.getMacSecurityNumber(), 0, 4));
            }
        }

        if (frame.getFrameType().equals(HomeMaticIPFrameType.HMIP_APP_TIME_INFO))
        {
            TimeInfoFrame timeInfoFrame = (TimeInfoFrame) frame;

            if ((timeInfoFrame.getTimeInfoType() == 0x01) && (timeInfoFrame.getRequestData() != null))
            {
                isAnswerToSend = false; // answer is sent in the TIME_INFO handling code
            }
        }

        // The decision made so far, including the TIME_INFO override, is passed in. The returned
        // value alone decides whether the ACK below is sent.
        isAnswerToSend = checkIfBackendHandlesAnswer(accessPoint, frame, device, isAnswerToSend);

        if (isAnswerToSend)
        {
            AnswerFrame responseFrame = HomeMaticIPFrameFactory.createAnswer(ByteArrayUtils.getBytes(accessPoint.getAddress()), header.getIpSource(), dataPending, ((ApplicationHeader) frame.getHeader()).getApplicationSequencenumber(), false, AnswerType.ACK);
            ListenerMode nextListenerMode = ListenerMode.PERMANENT_LISTENER;
            if (device.getListenerMode() == ListenerMode.PERMANENT_LISTENER_WIRED)
                nextListenerMode = ListenerMode.PERMANENT_LISTENER_WIRED;
            HmipTransaction appACKTransaction = TransactionTaskFactory.createApplicationResponseTransaction(accessPoint, responseFrame, nextListenerMode);
            TransactionManagement.queueTransaction(vertx, appACKTransaction);
        }

        // Inclusion, the security counter and the ACK are already handled for a duplicate.
        // Returning here skips the dispatch, the channel 0 refresh and the pending-data command.
        if (duplicationChecker.isFrameDuplicated(device.getID(), header, frame, timestamp))
        {
            logger.debug("AP {}: Device {} HM /IP Frame duplicated: {} {}", accessPoint.getID(), device.getID(), (header.getApplicationSequencenumber() & 0xFF), frame.getFrameType());
            return;
        }

        // handle frame only if not duplicated!
        switch (frame.getFrameType())
        {
            // Configuration responses and answers complete a waiting task through the raw frame
            // bytes.
            case HMIP_APP_CONFIGURATION_RESPONSE_CONFIGURATION_DATA:
            case HMIP_APP_CONFIGURATION_RESPONSE_LINK_PARTNER_LIST:
            {
                ApplicationTaskResponse r = new ApplicationTaskResponse(rawFrameData);
                TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), r);
                break;
            }

            case HMIP_APP_ANSWER:
            {
                ApplicationTaskResponse r = new ApplicationTaskResponse(rawFrameData);
                TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), r);
                break;
            }

            case HMIP_APP_STATUS:
            {
                StatusFrame statusFrame = (StatusFrame) frame;

                // A status frame can also acknowledge an earlier request. In that case the task is
                // completed first, and the frame is then still handled as a status.
                if (statusFrame.isPiggybackAppACK())
                {
                    ApplicationTaskResponse r = new ApplicationTaskResponse(rawFrameData);
                    TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), r);
                }
                handleStatusFrame(accessPoint, timestamp, device, statusFrame, vertx, notifyUnchangedStatus, rssiDevice, notifyChannelStatusAtomic, notifyChannelStatusTransaction);
                break;
            }

            case HMIP_APP_DIRECT_EXECUTION_COMMAND:
            {
                // only handle commands addressed to this access point or to a central link
                if (targetAddress.equals(accessPoint.getAddress()) || isCentralLinkTarget(frame, targetAddress, device))
                {
                    handleCentralDeviceCommand(vertx, accessPoint, device, frame);
                }
                break;
            }

            case HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND:
            case HMIP_APP_CONDITIONAL_SWITCH_COMMAND:
            case HMIP_APP_LEVEL_COMMAND:
            {
                // generate status information from command frame
                handleStatusFromCommandFrame(accessPoint, frame, timestamp, vertx, notifyUnchangedStatus, device, rssiDevice, notifyChannelStatusAtomic, notifyChannelStatusTransaction);

                // only handle commands addressed to this access point or to a central link
                if (targetAddress.equals(accessPoint.getAddress()) || isCentralLinkTarget(frame, targetAddress, device))
                {
                    handleCentralDeviceCommand(vertx, accessPoint, device, frame);
                }
                break;
            }

            case HMIP_APP_OEM_CONTAINER:
            {
                OemContainerFrame oemContainerFrame = (OemContainerFrame) frame;
                handleOemContainerFrame(accessPoint, timestamp, device, oemContainerFrame, vertx);
                break;
            }

            case HMIP_APP_SERVICE:
            {
                ServiceFrame serviceFrame = (ServiceFrame) frame;
                // A service frame is both passed on as a task response and handled as a service
                // frame.
                ApplicationTaskResponse r = new ApplicationTaskResponse(rawFrameData);
                TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), r);
                handleServiceFrame(accessPoint, timestamp, device, serviceFrame, vertx);
                break;
            }

            case HMIP_APP_TIME_INFO:
            {
                TimeInfoFrame timeInfoFrame = (TimeInfoFrame) frame;
                logger.debug("AP {}: Device {} - {} time info {}", accessPoint.getID(), device.getID(), device.getAddress(), timeInfoFrame.getTimeInfoType());

                if ((timeInfoFrame.getTimeInfoType() == 0x01) && (timeInfoFrame.getRequestData() != null))
                {
                    TimeMasterRequestData requestData = timeInfoFrame.getRequestData();

                    // The time reply reuses the request's sequence number and carries the same
                    // pending-data flag that an ACK would.
                    TimeInfoFrame responseTimeInfoFrame = HomeMaticIPFrameFactory.createCurrentTimeFrame(ByteArrayUtils.getBytes(accessPoint.getAddress()), header.getIpSource(), dataPending, ((ApplicationHeader) timeInfoFrame.getHeader()).getApplicationSequencenumber(), requestData.getCurrentLocalTime());

                    // Unlike the ACK path, the device's own listener mode is used here without
                    // mapping.
                    HmipTransaction appACKTransaction = TransactionTaskFactory.createApplicationResponseTransaction(accessPoint, responseTimeInfoFrame, device.getListenerMode());
                    TransactionManagement.queueTransaction(vertx, appACKTransaction);
                }
                else if ((timeInfoFrame.getTimeInfoType() == 0x01) && (timeInfoFrame.getRequestData() == null))
                {
                    logger.debug("No TimeZone information is given in the request");
                }
                break;
            }

            case HMIP_APP_OTAU_UPDATE_STATUS:
            {
                ApplicationTaskResponse r = new ApplicationTaskResponse(rawFrameData);
                // Only a failed task response leads to a publish. The raw frame then goes out as a
                // firmware update event with -1.
                TransactionManagement.processTaskResponse(vertx, accessPoint.getID(), r, new Handler<AsyncResult<Message<Void>>>(){
                    @Override
                    public void handle(AsyncResult<Message<Void>> event) {
                        // publish the frame as a firmware update notification if processing failed
                        if (!event.succeeded())
                        {
                        	OTAUOTAUFrameEventDTO response = new OTAUOTAUFrameEventDTO(accessPoint.getID(), device.getID(), "event",  -1, rawFrameData);
                    		vertx.eventBus().publish("firmware.update.notification", response.toJson());
                        }
                    }});
                break;
            }

            case HMIP_APP_OTAU_REPORT_AVAILABLE_VERSION:
            {
                OTAUFrame otauFrame = (OTAUFrame) frame;
                // Assumes every device that reaches this case is an HMIPDevice. Any other IDevice
                // throws ClassCastException here.
                handleReportAvailableVersionFrame(accessPoint, timestamp, (HMIPDevice) device, otauFrame, vertx);
                break;
            }

            default:
                break;
        }

        // Status frames and switch or level commands skip this refresh of the cyclic timestamp and
        // the channel 0 maintenance values.
        if (frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_STATUS &&
            frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND &&
            frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_CONDITIONAL_SWITCH_COMMAND &&
            frame.getFrameType() != HomeMaticIPFrameType.HMIP_APP_LEVEL_COMMAND)
        {
            device.setLastCyclicInfoTelegramTimestamp(timestamp);

            int channelIndex = 0;

            // Channel 0 holds UNREACH, RSSI_DEVICE and CONFIG_PENDING. A device without channel 0
            // gets no refresh and no notification.
            IChannel channelZero = device.getChannel(channelIndex);
            if (channelZero != null)
            {
                HashMap<String, Object> changesStatusValues = new HashMap<String, Object>();

                StateParameter unreachStateParam = channelZero.getStateParameter("UNREACH");
                if (unreachStateParam != null)
                {
                    // The old value must be read before setParameterValue overwrites it, otherwise
                    // a change could not be detected.
                    IParameterValue value = channelZero.getParameterValue("UNREACH");

                    channelZero.setParameterValue("UNREACH", timestamp, false);

                    // check if we want to notify the backend about this change
                    if (notifyUnchangedStatus || (value == null) || (!value.getValue().equals(Boolean.valueOf(false))))
                    {
                        changesStatusValues.put("UNREACH", Boolean.valueOf(false));
                    }
                }

                StateParameter rssiDeviceStateParam = channelZero.getStateParameter("RSSI_DEVICE");
                if (rssiDeviceStateParam != null)
                {
                    IParameterValue value = channelZero.getParameterValue("RSSI_DEVICE");

                    // The rssiDevice value passed in is stored as it is, and it may be null.
                    channelZero.setParameterValue("RSSI_DEVICE", timestamp, rssiDevice);

                    // check if we want to notify the backend about this change
                    if (notifyUnchangedStatus || (value == null) || (!value.getValue().equals(rssiDevice)))
                    {
                        changesStatusValues.put("RSSI_DEVICE", rssiDevice);
                    }
                }

                StateParameter configPendingStateParam = channelZero.getStateParameter("CONFIG_PENDING");
                if (configPendingStateParam != null)
                {
                    // Derived from the device's queue, not from the frame.
                    boolean configPending = device.isAnyConfigurationTransmissionPending();

                    IParameterValue value = channelZero.getParameterValue("CONFIG_PENDING");

                    channelZero.setParameterValue("CONFIG_PENDING", timestamp, configPending);

                    // check if we want to notify the backend about this change
                    if (notifyUnchangedStatus || (value == null) || (!value.getValue().equals(configPending)))
                    {
                        changesStatusValues.put("CONFIG_PENDING", configPending);
                    }
                }

                // The two notification forms are independent, so either one, both or neither may
                // be published. An empty map publishes nothing.
                if ((changesStatusValues.size() > 0) && notifyChannelStatusAtomic)
                {
                	DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPoint.getID(),
                    		device.getID(), channelIndex, "event", -1, BackendNotificationType.RECEIVED_STATUS_DATA, changesStatusValues);
    	            vertx.eventBus().publish("backend.notification.hmip", notification.toJson());
                }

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
            ITransactionSubsystemCommandDTO commandDTO = new TransactionSubsystemBaseCommandDTO(accessPoint.getID(), device.getID(), TransactionSubsystemCommandType.PENDING_DATA_COMMAND_START);
            TransactionManagement.sendVertxMessageIfTransactionsNotConstrained(vertx, accessPoint.getID(), device.getID(), "transaction.subsystem", commandDTO.toJson());
        }
    }
}
