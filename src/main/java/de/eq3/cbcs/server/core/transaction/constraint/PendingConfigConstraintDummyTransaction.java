package de.eq3.cbcs.server.core.transaction.constraint;

import de.eq3.cbcs.transaction.Transaction;

/**
 * Stands for the pending-config transaction a device would get, to ask the queueing constraints
 * whether it may be queued; it is never queued itself.
 */
public class PendingConfigConstraintDummyTransaction extends Transaction {

	public PendingConfigConstraintDummyTransaction(String accessPointId, String deviceId) {
		// Takes an id from the shared counter like every transaction.
		super(accessPointId, deviceId);
	}
}
