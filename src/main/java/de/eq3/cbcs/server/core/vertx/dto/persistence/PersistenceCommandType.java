package de.eq3.cbcs.server.core.vertx.dto.persistence;

/**
 * The commands sent to the persistence on "persistence.hmip".
 */
public enum PersistenceCommandType {
	/**
	 * Sent by its name() in PersistenceDeviceCommandDTO, so renaming changes the message.
	 */
	PERSISTENCE_COMMAND_SAVE_DEVICE
}
