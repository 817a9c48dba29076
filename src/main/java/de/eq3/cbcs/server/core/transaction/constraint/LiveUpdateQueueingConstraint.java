/*
 * Holds the address of the device under live update, which is set and cleared through
 * setLiveUpdateDeviceAddress. While an address is set, declines resolves it to a device of the
 * manager's access point on every call and lets through only transactions for that device.
 */
package de.eq3.cbcs.server.core.transaction.constraint;

import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.devicemanagement.util.DeviceAddressingUtil;
import de.eq3.cbcs.transaction.IQueueingConstraint;
import de.eq3.cbcs.transaction.Transaction;
import de.eq3.cbcs.transaction.hmip.management.HmipTransactionManager;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;

/**
 * While a device of the access point gets a live firmware update, declines the transactions for
 * every other device. An empty or null address ends the live update.
 */
public class LiveUpdateQueueingConstraint implements IQueueingConstraint {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(LiveUpdateQueueingConstraint.class);

	private final String accessPointId;

	private byte[] liveUpdateDeviceAddress;

	public LiveUpdateQueueingConstraint(String accessPointId) {
		this.accessPointId = accessPointId;
	}

	public void setLiveUpdateDeviceAddress(byte[] liveUpdateDeviceAddress) {
		// A zero-length array counts as no address, so a live update ends with either null or an
		// empty address.
		this.liveUpdateDeviceAddress = liveUpdateDeviceAddress != null && liveUpdateDeviceAddress.length > 0 ? liveUpdateDeviceAddress : null;
		logger.debug("AP {}: Live update {}", accessPointId, this.liveUpdateDeviceAddress == null ? "ended" : "started");
	}

	@Override
	public boolean declines(Transaction transaction, HmipTransactionManager manager) {
		if (liveUpdateDeviceAddress == null) {
			return false;
		}
		IDevice device = DeviceAddressingUtil.getDeviceForAddress(manager.getAccessPoint(), liveUpdateDeviceAddress);
		// An address that resolves to no device declines every transaction, so nothing is queued
		// until the live update is ended.
		return device == null || !device.getID().equals(transaction.getDeviceId());
	}
}
