/*
 * Keeps a queued transaction waiting while the manager has a running one for the same device; the
 * manager asks again each time it triggers.
 */
package de.eq3.cbcs.server.core.transaction.constraint;

import de.eq3.cbcs.transaction.IStartingConstraint;
import de.eq3.cbcs.transaction.Transaction;
import de.eq3.cbcs.transaction.hmip.management.HmipTransactionManager;

import java.util.List;

/**
 * Starts no second transaction for a device that has one running.
 */
public class DeviceTransactionConstraint implements IStartingConstraint {

	@Override
	public boolean forbidsStart(Transaction transaction, HmipTransactionManager manager) {
		return hasTransactionFor(manager.getRunningTransactions(), transaction.getDeviceId());
	}

	/**
	 * An empty list gives false. It is package-private so the pending-config queueing constraint
	 * can run it over both queued and running transactions.
	 */
	static boolean hasTransactionFor(List<? extends Transaction> transactions, String deviceId) {
		return transactions.stream().anyMatch(t -> t.getDeviceId().equals(deviceId));
	}
}
