package de.eq3.cbcs.server.core.vertx.dto.ts;

/**
 * The commands to the transaction subsystem.
 */
public enum TransactionSubsystemCommandType {
	/** Data is pending for the device: start sending it. */
	PENDING_DATA_COMMAND_START
}
