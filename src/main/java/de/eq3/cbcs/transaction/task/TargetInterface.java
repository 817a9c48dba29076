package de.eq3.cbcs.transaction.task;

/**
 * The interface of the access point a task works through.
 */
public enum TargetInterface {
	/**
	 * Returned by each task's getTargetInterface.
	 */
	RADIO,
	WIRED
}
