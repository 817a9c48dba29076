package de.eq3.cbcs.server.core.transaction;

import de.eq3.cbcs.server.core.vertx.dto.task.TaskResponseDTO;
import de.eq3.cbcs.server.core.vertx.dto.transaction.DeviceIdDTO;
import de.eq3.cbcs.server.core.vertx.dto.transaction.TransactionDTO;
import de.eq3.cbcs.transaction.Transaction;
import de.eq3.cbcs.transaction.hmip.HmipTransaction;
import de.eq3.cbcs.transaction.task.ITaskResponse;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;

/**
 * The calls through which the rest of the server reaches the transaction management verticle
 * serving an access point.
 */
public class TransactionManagement {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(TransactionManagement.class);

	/**
	 * Puts the transaction into the shared transaction map and asks the verticle to queue it.
	 */
	public static void queueTransaction(Vertx vertx, HmipTransaction transaction) {
		// The transaction goes into the shared map before the queue request is sent, so the
		// verticle can find it by the id carried in TransactionDTO.
		LocalMap<Integer, Transaction> transactionMap = vertx.sharedData().getLocalMap("transaction.management.transaction.map");
		transactionMap.put(transaction.getId(), transaction);
		vertx.eventBus().send(TransactionManagementVerticleRegistry.getAddress(vertx, "transaction.management.transaction.queue", transaction.getAccessPointId()),
				new TransactionDTO(transaction.getId()).toJson());
	}

	public static void processTaskResponse(Vertx vertx, String accessPointId, ITaskResponse taskResponse) {
		// With no reply handler, the DTO tells the manager that no reply is expected.
		processTaskResponse(vertx, accessPointId, taskResponse, null);
	}

	/**
	 * Hands the task response to the access point's transaction manager; a reply handler, when
	 * given, gets success ("TaskFound") when a running task took the response.
	 */
	public static void processTaskResponse(Vertx vertx, String accessPointId, ITaskResponse taskResponse, Handler<AsyncResult<Message<Void>>> replyHandler) {
		vertx.eventBus().send(TransactionManagementVerticleRegistry.getAddress(vertx, "transaction.management.task.response", accessPointId),
				new TaskResponseDTO(accessPointId, taskResponse, replyHandler != null).toJson(), replyHandler);
	}

	/**
	 * Sends the message to the address only if the access point's queueing constraints would let a
	 * transaction for the device be queued.
	 */
	public static void sendVertxMessageIfTransactionsNotConstrained(Vertx vertx, String accessPointId, String deviceId, String address, JsonObject message) {
		vertx.eventBus().<String>send(TransactionManagementVerticleRegistry.getAddress(vertx, "transaction.management.transaction.queueing.check", accessPointId),
				new DeviceIdDTO(accessPointId, deviceId).toJson(), reply -> {
					// Only the body "OK" lets the message through. A failed or timed-out check, or
					// any other answer, drops the message and only logs it.
					if (reply.succeeded() && "OK".equals(reply.result().body())) {
						vertx.eventBus().send(address, message);
					} else {
						logger.debug("AP {}: Device {}: Message to {} not sent: {}", accessPointId, deviceId, address,
								reply.failed() ? reply.cause().getMessage() : reply.result().body());
					}
				});
	}
}
