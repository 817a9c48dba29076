package de.eq3.cbcs.transaction;

import de.eq3.cbcs.transaction.hmip.management.HmipTransactionManager;

/**
 * A rule that declines a transaction before the manager queues it.
 */
public interface IQueueingConstraint {

	/**
	 * True declines it. The manager asks constraints in the order they were added.
	 */
	boolean declines(Transaction transaction, HmipTransactionManager manager);
}
