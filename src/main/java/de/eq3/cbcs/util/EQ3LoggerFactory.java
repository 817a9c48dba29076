/*
 * Adapts slf4j to the program's IEQ3Logger: the slf4j logger named after the given class is
 * wrapped in an anonymous adapter whose methods pass message and arguments straight through, so
 * placeholder formatting and trailing Throwables are left to slf4j.
 */
package de.eq3.cbcs.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates loggers that write through slf4j.
 */
public class EQ3LoggerFactory {

	/**
	 * Each call looks the slf4j logger up and returns a new adapter; only trace and debug have
	 * level checks, which let a caller skip building costly arguments.
	 */
	public static IEQ3Logger getLogger(Class<?> clazz) {
		final Logger logger = LoggerFactory.getLogger(clazz);
		return new IEQ3Logger() {
			public void trace(String message, Object... arguments) {
				logger.trace(message, arguments);
			}

			public void debug(String message, Object... arguments) {
				logger.debug(message, arguments);
			}

			public void info(String message, Object... arguments) {
				logger.info(message, arguments);
			}

			public void warn(String message, Object... arguments) {
				logger.warn(message, arguments);
			}

			public void error(String message, Object... arguments) {
				logger.error(message, arguments);
			}

			public boolean isTraceEnabled() {
				return logger.isTraceEnabled();
			}

			public boolean isDebugEnabled() {
				return logger.isDebugEnabled();
			}
		};
	}
}
