package de.eq3.cbcs.server.core.transaction.constraint;

import de.eq3.cbcs.transaction.IQueueingConstraint;
import de.eq3.cbcs.transaction.Transaction;
import de.eq3.cbcs.transaction.hmip.management.HmipTransactionManager;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;

/**
 * Declines a pending-config transaction for a device that already has a transaction queued or
 * running: that one will tell the device about its pending data.
 */
public class PendingConfigQueueingConstraint implements IQueueingConstraint {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(PendingConfigQueueingConstraint.class);

	private final String accessPointId;

	public PendingConfigQueueingConstraint(String accessPointId) {
		this.accessPointId = accessPointId;
	}

	@Override
	public boolean declines(Transaction transaction, HmipTransactionManager manager) {
		// Only the dummy can be declined; real transactions always pass. Both queued and running
		// transactions count, unlike the starting check in DeviceTransactionConstraint.
		boolean declined = transaction instanceof PendingConfigConstraintDummyTransaction
				&& DeviceTransactionConstraint.hasTransactionFor(manager.getTransactions(), transaction.getDeviceId());
		if (declined) {
			logger.trace("AP {}: Device {} already has a transaction", accessPointId, transaction.getDeviceId());
		}
		return declined;
	}
}
