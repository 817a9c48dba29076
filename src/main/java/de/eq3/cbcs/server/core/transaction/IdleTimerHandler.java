package de.eq3.cbcs.server.core.transaction;

import de.eq3.cbcs.vertx.eventbus.dto.objects.AccessPointDTO;

import io.vertx.core.Handler;
import io.vertx.core.Vertx;

/**
 * Fires when the transaction manager of an access point has stayed idle, and asks its verticle to
 * remove the manager.
 */
public class IdleTimerHandler implements Handler<Long> {

	private final Vertx vertx;

	private final String accessPointId;

	public IdleTimerHandler(Vertx vertx, String accessPointId) {
		this.vertx = vertx;
		this.accessPointId = accessPointId;
	}

	@Override
	public void handle(Long timerId) {
		// The remove request goes to the verticle the registry picks for this access point in this
		// Vert.x instance, the same one that got its transactions.
		vertx.eventBus().send(TransactionManagementVerticleRegistry.getAddress(vertx, "transaction.management.manager.remove", accessPointId),
				new AccessPointDTO(accessPointId).toJson());
	}
}
