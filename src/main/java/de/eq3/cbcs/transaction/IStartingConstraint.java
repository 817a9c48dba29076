package de.eq3.cbcs.transaction;

import de.eq3.cbcs.transaction.hmip.management.HmipTransactionManager;

/**
 * A rule that keeps a queued transaction from starting for now.
 */
public interface IStartingConstraint {

	/**
	 * True keeps it queued; it is asked again on every trigger.
	 */
	boolean forbidsStart(Transaction transaction, HmipTransactionManager manager);
}
