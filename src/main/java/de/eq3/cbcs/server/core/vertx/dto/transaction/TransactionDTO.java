package de.eq3.cbcs.server.core.vertx.dto.transaction;

import io.vertx.core.json.JsonObject;

/**
 * Names a transaction of the shared transaction map by its id.
 */
public class TransactionDTO {

	private int transactionId;

	public TransactionDTO() {
	}

	public TransactionDTO(int transactionId) {
		this.transactionId = transactionId;
	}

	public void init(JsonObject json) {
		// getInteger is unboxed into an int, so JSON without transactionId throws.
		transactionId = json.getInteger("transactionId");
	}

	public int getTransactionId() {
		return transactionId;
	}

	public JsonObject toJson() {
		return new JsonObject().put("transactionId", transactionId);
	}
}
