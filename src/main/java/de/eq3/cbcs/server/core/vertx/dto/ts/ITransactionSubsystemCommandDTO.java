package de.eq3.cbcs.server.core.vertx.dto.ts;

import io.vertx.core.json.JsonObject;

/**
 * A command to the transaction subsystem, sent on "transaction.subsystem".
 */
public interface ITransactionSubsystemCommandDTO {

	/**
	 * The body sent on the event bus.
	 */
	JsonObject toJson();
}
