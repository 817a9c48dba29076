package de.eq3.cbcs.vertx.eventbus.dto.command;

/**
 * The kinds of command sent on "backend.command.hmip".
 */
public enum BackendCommandType {
	/**
	 * Sent by constant name, so renaming or removing a constant changes the messages.
	 */
	COPROCESSOR_GET_CARRIER_SENSE,
	COPROCESSOR_GET_DUTY_CYCLE,
	DEVICE_CONFIG_ASK,
	DEVICE_VALUE_ASK
}
