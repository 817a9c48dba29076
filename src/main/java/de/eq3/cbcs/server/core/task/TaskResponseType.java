package de.eq3.cbcs.server.core.task;

/**
 * The kinds of task responses; a response's JSON names its kind.
 */
public enum TaskResponseType {
	/**
	 * A response's JSON names these constants, so renaming one changes that format.
	 */
	IDENTIFIED,
	APPLICATION
}
