package de.eq3.cbcs.vertx.eventbus.dto.notification;

/**
 * The kinds of central device command published on "central.device.command.subsystems": the
 * received command itself, and the start and stop of a long press derived from it.
 */
public enum CentralDeviceCommandType {
	/**
	 * Sent by constant name, so renaming a constant changes the published messages.
	 */
	DIRECT_EXECUTION_COMMAND,
	UNCONDITIONAL_SWITCH_COMMAND_SHORT_PRESS,
	UNCONDITIONAL_SWITCH_COMMAND_LONG_PRESS,
	CONDITIONAL_SWITCH_COMMAND_SHORT_PRESS,
	CONDITIONAL_SWITCH_COMMAND_LONG_PRESS,
	LEVEL_COMMAND_SHORT_PRESS,
	LEVEL_COMMAND_LONG_PRESS,
	LONG_PRESS_START,
	LONG_PRESS_STOP,
	UNKNOWN
}
