package de.eq3.cbcs.server.core.task;

import de.eq3.cbcs.devicemanagement.util.DeviceAddressingUtil;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;
import de.eq3.cbcs.protocol.hmip.networkmanagement.ListenerMode;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.transaction.hmip.HmipTransaction;

/**
 * Builds the transactions the server runs for devices.
 */
public class TransactionTaskFactory {

	/**
	 * A transaction that sends the server's answer frame to the device it is addressed to, as an
	 * event (caller "event", request -1).
	 */
	public static HmipTransaction createApplicationResponseTransaction(ShareableHMIPAccessPoint accessPoint, IHomeMaticIPFrame frame,
			ListenerMode listenerMode) {
		// The transaction belongs to the device found by the frame's IP destination address at
		// this access point, so the header must already hold the destination.
		String deviceId = DeviceAddressingUtil.getDeviceForAddress(accessPoint, frame.getHeader().getIpDestination()).getID();
		return new HmipTransaction(accessPoint.getID(), deviceId, "event", -1, new SendFrameTask(frame, listenerMode));
	}
}
