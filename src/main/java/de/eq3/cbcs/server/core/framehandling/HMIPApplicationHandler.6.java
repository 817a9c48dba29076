package de.eq3.cbcs.server.core.framehandling;
import de.eq3.cbcs.devicedescription.ConfigurationDescription;
import de.eq3.cbcs.devicedescription.ConfigurationParameter;
import de.eq3.cbcs.devicedescription.typeconversion.ConversionException;
import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;
import de.eq3.cbcs.devicemanagement.HMIPDevice;
import de.eq3.cbcs.devicemanagement.HMIPDeviceFirmwareLiveUpdateState;
import de.eq3.cbcs.devicemanagement.HMIPDeviceFirmwareUpdateState;
import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.protocol.hmip.application.OemContainerFrame;
import de.eq3.cbcs.protocol.hmip.application.ServiceFrame;
import de.eq3.cbcs.protocol.hmip.application.otau.OTAUFrame;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.interfacedefinition.outputs.AccessPointReportAvailableVersionEvent;
import de.eq3.cbcs.server.core.otau.util.VersionChecker;
import de.eq3.cbcs.server.core.vertx.dto.persistence.PersistenceCommandType;
import de.eq3.cbcs.server.core.vertx.dto.persistence.PersistenceDeviceCommandDTO;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.util.core.InvalidParameterLengthException;
import de.eq3.cbcs.vertx.eventbus.dto.notification.BackendNotificationType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.CentralDeviceCommandNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceRawApplicationFrameNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceUpdateStateNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceValuesNotificationDTO;
import io.vertx.core.Vertx;
import io.vertx.core.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that turn HmIP application frames from a device into Vert.x event bus messages,
 * mostly on "backend.notification.hmip".
 */
public class HMIPApplicationHandler {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(HMIPApplicationHandler.class);

	/**
	 * Map containing key stroke timers to detect whether a key stroke is a short or
	 * long stroke. The map key is a device key and channel number. The map value is
	 * the timer id returned by vertx timer function.
	 */
	private static final Map<String, Long> deviceTimerMap = new HashMap<>();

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
		// Cancels the pending timer so each device channel has at most one. The stop event fires
		// 550 ms after the last key stroke.
		if (timerId != null) {
			// Timer is set, we cancle it
			vertx.cancelTimer(timerId);
		}
		// Create new timer and add it to map
		timerId = vertx.setTimer(550, evt -> {
			sendLongPressStopEvent(vertx, deviceChannelKey, keyStroke, deviceInfo);
		});
		deviceTimerMap.put(deviceChannelKey, timerId);

	}

	private static void handleServiceFrame(ShareableHMIPAccessPoint accessPoint, long linkQuality, IDevice device,
			ServiceFrame serviceFrame, Vertx vertx) {

		// These fixed caller and request values are used for notifications that answer no request.
		final String callerId = "event";
		final int requestID = -1;

		switch (serviceFrame.getServiceType()) {

		case REPORT_DEVICE_INFO:
		case REPORT_STATISTICS: {
			HashMap<String, Object> reportValues = extractServiceFrameData(serviceFrame, device, accessPoint.getID());
			DeviceValuesNotificationDTO valueNotify = new DeviceValuesNotificationDTO(accessPoint.getID(), device.getID(), callerId,
					requestID, BackendNotificationType.RESPONSE_SERVICE_DATA, reportValues);
			// Send Notification
			vertx.eventBus().publish("backend.notification.hmip", valueNotify.toJson());
			break;
		}
		// Unlike the test reports, EMC data is sent without caller or request ids.
		case EMC_DATA: {
			DeviceRawApplicationFrameNotificationDTO notifyDTO = new DeviceRawApplicationFrameNotificationDTO(
					accessPoint.getID(), device.getID(), BackendNotificationType.EMC_DATA_EVENT);
			notifyDTO.setApplicationFramePayloadRaw(serviceFrame.getServiceData());
			
			// Send Notification
			vertx.eventBus().publish("backend.notification.hmip", notifyDTO.toJson());
			break;
		}
		case REPORT_TESTSTATUS: {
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
		// Other service types are dropped without a notification.
		default: {
			// Not handled
			break;
		}
		}
	}

	/**
	 * Returns the logical values of one service report, keyed by parameter name.
	 */
	public static HashMap<String, Object> extractServiceFrameData(ServiceFrame serviceFrame, IDevice device,
			String accessPointId) {
		byte[] serviceData = serviceFrame.getServiceData();
		HashMap<String, Object> reportValues = new HashMap<>();
		ConfigurationDescription serviceDesription = device.getDeviceDescription().getServiceDescription();
		for (ConfigurationParameter parameter : serviceDesription.getParameters()) {
			// A service description holds parameters for several report types. Only those whose
			// list number equals this frame's service type value are parsed.
			if (parameter.getListNumber() != serviceFrame.getServiceType().getValue()) {
				// Service Report does not match list id of parameter, skip it
				continue;
			}
			// Parse Data
			ITypeConverter converter = parameter.getTypeConverter();
			int numberOfBytes = parameter.getLengthByte();
			// Any bit offset or bit length means the value starts or ends inside a byte, so one
			// more byte is read.
			if (parameter.getLengthBit() != 0 || parameter.getIndexBit() != 0) {
				numberOfBytes++;
			}
			// When the bit span crosses a byte boundary, a second extra byte is needed. For
			// example, index bit 6 with length bit 4 gives 10 > 8, so a parameter with length byte
			// 0 reads 2 bytes.
			if ((parameter.getLengthBit() + parameter.getIndexBit()) > 8) {
				numberOfBytes++;
			}
			// A parameter that is too short for the data or fails conversion is logged and left
			// out. The rest are still reported, so the map can be partial or empty.
			try {
				byte[] parameterData = ByteArrayUtils.readBytes(serviceData, parameter.getIndexByte(), numberOfBytes);
				parameterData = parameter.shiftPhysicalToLogical(parameterData);
				Object value = converter.convertPhysicalToLogical(parameterData);
				reportValues.put(parameter.getName(), value);
			} catch (InvalidParameterLengthException | ConversionException ex) {
				logger.debug("AP {}: Device {}: Service Parmeter {} could not be parsed: {}", accessPointId,
						device.getID(), parameter.getName(), ex.getMessage());
			}
		}
		return reportValues;
	}

	private static void handleReportAvailableVersionFrame(ShareableHMIPAccessPoint accessPoint, long linkQuality,
			HMIPDevice device, OTAUFrame otauFrame, Vertx vertx) {

		// Packs the version as one byte each for major, minor and patch. For example, 1.2.3 gives
		// 0x010203 = 66051. Each part must fit in 8 bits, or it overlaps the part above it.
		int availableVersion = (otauFrame.getFirmwareVersionMajor() << 16) | (otauFrame.getFirmwareVersionMinor() << 8) | otauFrame.getFirmwareVersionPatch();

		// The old version and states are read before the version check, which may change them on
		// the device. They are needed for the logs and for the version event.
		int oldAvailableVersion = device.getAvailableFirmwareVersion();

		HMIPDeviceFirmwareUpdateState oldUpdateState = device.getUpdateState();
		HMIPDeviceFirmwareLiveUpdateState oldLiveUpdateState = device.getLiveUpdateState();
		HMIPDeviceFirmwareLiveUpdateState oldLiveServerUpdateState = device.getLiveServerUpdateState();

		// Check and maybe update the update state
		boolean dirty = VersionChecker.checkAndUpdateLiveServerUpdateState(device, availableVersion);

		// Check whether we have to inform the backend and persist device
		if (dirty) {
			// The backend is notified and the device saved only when the check changed something,
			// so repeated reports of the same version cause no writes.
			DeviceUpdateStateNotificationDTO updateStateNotifyDTO = new DeviceUpdateStateNotificationDTO(
					device.getAccessPoint().getID(), device.getID(), "event", -1,
					BackendNotificationType.DEVICE_UPDATE_STATE_CHANGED, device.getUpdateState().name(),
					device.getLiveUpdateState().name(), device.getLiveServerUpdateState().name());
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
			// This is sent on every report for live server updateable devices, even when nothing
			// changed.
			AccessPointReportAvailableVersionEvent event = new AccessPointReportAvailableVersionEvent(
					accessPoint.getID(), device.getID(), oldAvailableVersion, availableVersion,
					oldLiveServerUpdateState, device.getLiveServerUpdateState());
			vertx.eventBus().publish("/rfd/access.point/report/version/event", JsonObject.mapFrom(event));
		}

	}

	/**
	 * The OEM payload is passed on raw, without parsing.
	 */
	private static void handleOemContainerFrame(ShareableHMIPAccessPoint accessPoint, long linkQuality, IDevice device,
			OemContainerFrame oemContainerFrame, Vertx vertx) {
		DeviceRawApplicationFrameNotificationDTO notificationDTO = new DeviceRawApplicationFrameNotificationDTO(
				accessPoint.getID(), device.getID(), BackendNotificationType.OEM_CONTAINER_EVENT);
		notificationDTO.setApplicationFramePayloadRaw(oemContainerFrame.getOemData());
		
		vertx.eventBus().publish("backend.notification.hmip", notificationDTO.toJson());
	}

}
