package de.eq3.cbcs.util;

/**
 * The logging calls of this program; messages use slf4j's "{}" placeholders, and a trailing
 * Throwable argument is logged with its stack trace.
 */
public interface IEQ3Logger {

	void trace(String message, Object... arguments);

	void debug(String message, Object... arguments);

	void info(String message, Object... arguments);

	void warn(String message, Object... arguments);

	void error(String message, Object... arguments);

	/**
	 * Lets callers skip building costly arguments when trace or debug output is off.
	 */
	boolean isTraceEnabled();

	boolean isDebugEnabled();
}
