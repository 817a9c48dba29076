package de.eq3.cbcs.server.core.framehandling;

import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.devicedescription.HMIPDeviceDescription;
import de.eq3.cbcs.devicemanagement.IChannel;
import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.devicemanagement.LinkPartner;
import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameType;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;
import de.eq3.cbcs.protocol.hmip.application.ApplicationHeader;
import de.eq3.cbcs.protocol.hmip.application.DirectExecutionCommandFrame;
import de.eq3.cbcs.protocol.hmip.application.ServiceFrame;
import de.eq3.cbcs.protocol.hmip.application.StatusFrame;
import de.eq3.cbcs.protocol.hmip.application.UnconditionalSwitchCommandFrame;
import de.eq3.cbcs.server.core.SGTIN;
import de.eq3.cbcs.server.core.devicedescriptions.ShareableDeviceTypeList;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPDevice;
import de.eq3.cbcs.server.core.task.protocol.ApplicationTaskResponse;
import de.eq3.cbcs.server.core.transaction.TransactionManagement;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.util.core.InvalidParameterLengthException;
import de.eq3.cbcs.util.core.ServiceProperties;
import de.eq3.cbcs.vertx.eventbus.firmware.update.dto.DeviceTypeMapKey;
import io.vertx.core.Vertx;
import io.vertx.core.shareddata.LocalMap;

public class HMIPApplicationHandler {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(HMIPApplicationHandler.class);
	private static HMIPApplicationFrameDuplicationChecker duplicationChecker = HMIPApplicationFrameDuplicationChecker.getInstance();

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
  ApplicationHeader header=null;
  
  header=(ApplicationHeader)frame.getHeader();

  // Duplicates are dropped before any other work, so a repeated status frame never processes its
  // piggybacked ACK twice. The check is keyed by the sending access point's ID, not the master's.
  if (duplicationChecker.isFrameDuplicated(sendingAccessPoint.getID(), header, frame, timestamp)) {
	  logger.debug("AP {}: Device {} HM /IP Frame duplicated: {} {}", masterAccessPoint.getID(), sendingAccessPoint.getID(), header.getApplicationSequencenumber()&0xFF, frame.getFrameType());
	  return;
  }

  SGTIN sgtin = new SGTIN(ByteArrayUtils.getBytes(sendingAccessPoint.getID()));
  int manufacturerCode = 1;
  // The device type is derived from the SGTIN item reference; for example, item reference 3 gives
  // 0xFF + 3 = 258.
  int manufacturerDeviceType = 0xFF+sgtin.getItemReference();
  LocalMap<DeviceTypeMapKey, ShareableDeviceTypeList> deviceTypesMap = vertx.sharedData().getLocalMap("devicemanagement.hmip.devicetypes");
  // If no type list exists for (1, type), the frame is ignored with only a trace log, and neither
  // its ACK nor its status is handled.
  ShareableDeviceTypeList deviceTypes = deviceTypesMap.get(new DeviceTypeMapKey(manufacturerCode, manufacturerDeviceType));
  
  if (deviceTypes == null) {
	  logger.trace("AP {}: No device description found for manufacturer code: {} device type {} sgtin {}", masterAccessPoint.getID(), 
			  manufacturerCode, manufacturerDeviceType, sendingAccessPoint.getID());
	  return;
  }
  DeviceType deviceType = deviceTypes.getDeviceTypeByVersion( 0x10000);
  if (deviceType == null) {
	  logger.trace("AP {}: No device description found for manufacturer code: {} device type {} sgtin {}", masterAccessPoint.getID(), 
			  manufacturerCode, manufacturerDeviceType, sendingAccessPoint.getID());
	  return;
  }

  // A new device is built for every frame from the sending access point's ID and address; no
  // stored device is looked up.
  ShareableHMIPDevice device = new ShareableHMIPDevice(sendingAccessPoint.getID(), (HMIPDeviceDescription)deviceType.getDeviceDescription(), sendingAccessPoint.getAddress(), deviceType);
  
 switch (frame.getFrameType()) {
  case HMIP_APP_STATUS:
	  StatusFrame statusFrame=(StatusFrame)frame;


	  // The ACK is handed to transaction management with the raw frame bytes before the status
	  // itself is processed.
	  if (statusFrame.isPiggybackAppACK() == true) {
		  // Process ACK
		  TransactionManagement.processTaskResponse(vertx, masterAccessPoint.getID(), new ApplicationTaskResponse(rawFrameData));
	  }
	  handleStatusFrame(masterAccessPoint, timestamp, device, statusFrame, vertx, notifyUnchangedStatus, -1, notifyChannelStatusAtomic, notifyChannelStatusTransaction);
	  break;

  case HMIP_APP_SERVICE:
	  ServiceFrame serviceFrame=(ServiceFrame)frame;

	  handleServiceFrame(masterAccessPoint, timestamp, device, serviceFrame, vertx);
	  break;

  default:
      logger.debug("AP {}: Access Point Device {} Could not handle HM /IP frame: {}", masterAccessPoint.getID(), sendingAccessPoint.getID(), frame.getFrameType());
      break;
 }
}

/**
 * The input flag is returned unchanged unless the property is enabled (default off), the device
 * type ID is 0x125 and the frame is an unconditional switch command. It is cleared only for
 * channels other than 3 whose target is this access point or a central link.
 */
private static boolean checkIfBackendHandlesAnswer(ShareableHMIPAccessPoint accessPoint, IHomeMaticIPFrame frame, IDevice device, boolean isAnswerToSend) {
	// check if zone activation answer is sent from backend?
	if (ServiceProperties.getBool("Zone.Activation.Answer.From.Backend", false) 
			 && device.getDeviceType().getId()==0x125 && frame.getFrameType().equals(HomeMaticIPFrameType.HMIP_APP_UNCONDITIONAL_SWITCH_COMMAND)) {
			UnconditionalSwitchCommandFrame unconditionalSwitchCommandFrame = (UnconditionalSwitchCommandFrame) frame;
			String targetAddress = ByteArrayUtils.getHexString(frame.getHeader().getIpDestination());
			if (unconditionalSwitchCommandFrame.getChannelNumber() != 3 && (targetAddress.equals(accessPoint.getAddress()) || isCentralLinkTarget(frame, targetAddress, device))) {
				isAnswerToSend = false;
			}			
	}
	return isAnswerToSend;
}

/**
 * The prefix test is case-sensitive, so it only matches if the hex string is uppercase.
 */
private static boolean isCentralLinkTarget(IHomeMaticIPFrame frame, String targetAddress, IDevice device) {
	// check if link is central link
	if (targetAddress.startsWith("F") || targetAddress.startsWith("E")) {
		int channelIndex = 0;
		if (frame.getFrameType() == HomeMaticIPFrameType.HMIP_APP_DIRECT_EXECUTION_COMMAND) {
			DirectExecutionCommandFrame directExecutionCommandeFrame = (DirectExecutionCommandFrame) frame;
			channelIndex = directExecutionCommandeFrame.getChannelNumber();
		} else {
			UnconditionalSwitchCommandFrame unconditionalSwitchCommandFrame = (UnconditionalSwitchCommandFrame) frame;
			channelIndex = unconditionalSwitchCommandFrame.getChannelNumber();
		}
		IChannel channel = device.getChannel(channelIndex);
		// An unknown channel counts as no central link.
		if (channel != null) {
			for (LinkPartner linkPartner : channel.getLinkPartners()) {
				if (linkPartner.isCentralDeviceLink()) {
					return true;
				}
			}
		}
	}
	return false;
}

}
