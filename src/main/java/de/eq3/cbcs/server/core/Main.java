package de.eq3.cbcs.server.core;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles.AccessPointCompoundManagementHandler;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles.AccessPointConnectionHandler;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles.AccessPointConnectionWatchdog;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles.AccessPointFrameHandler;
import de.eq3.cbcs.lib.accesspointwebsocketconnection.AccessPointWebsocketServer;
import de.eq3.cbcs.server.core.devicedescriptions.DeviceTypeLoader;
import de.eq3.cbcs.server.core.transaction.TransactionManagementVerticle;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.vertx.contract.Condition;

import io.vertx.core.AsyncResult;
import io.vertx.core.CompositeFuture;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.Verticle;
import io.vertx.core.Vertx;

import java.util.ArrayList;
import java.util.List;

/**
 * The start of the server: one Vert.x instance runs every verticle. Settings are Java system
 * properties (see ServiceProperties).
 */
public class Main {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(Main.class);

	public static void main(String[] args) {
		Vertx vertx = Vertx.vertx();
		// On failure the cause is logged and the Vert.x instance is closed; success needs nothing
		// more.
		start(vertx, result -> {
			if (result.failed()) {
				logger.error("SYSTEM: Start failed", result.cause());
				vertx.close();
			}
		});
	}

	/**
	 * Deploys the verticles, and once the websocket server is deployed opens its port.
	 */
	public static void start(Vertx vertx, Handler<AsyncResult<Void>> startHandler) {
		// Runs synchronously before any deployment, so a table that cannot be loaded throws here
		// before any verticle is deployed.
		DeviceTypeLoader.load(vertx);
		List<Future> deployments = new ArrayList<>();
		// The connector start message is sent only after this deployment succeeds; a failed
		// deployment skips it and fails the composite.
		deployments.add(deploy(vertx, new AccessPointWebsocketServer()).map(id -> {
			vertx.eventBus().send(AccessPointWebsocketServer.QUEUE_START_HAP_CONNECTOR, null);
			return id;
		}));
		deployments.add(deploy(vertx, new AccessPointConnectionHandler()));
		deployments.add(deploy(vertx, new AccessPointCompoundManagementHandler()));
		deployments.add(deploy(vertx, new AccessPointFrameHandler()));
		deployments.add(deploy(vertx, new AccessPointConnectionWatchdog()));
		deployments.add(deploy(vertx, new TransactionManagementVerticle()));

		// Persistence and the rest of the backend are not part of this program, so their
		// conditions are fulfilled here.
		Condition.fulfilled("persistent.data.loaded");
		Condition.fulfilled("backend.ready");

		// CompositeFuture.all fails as soon as any deployment fails, without waiting for the rest,
		// and the start handler gets that cause.
		CompositeFuture.all(deployments).setHandler(result -> startHandler.handle(result.mapEmpty()));
	}

	private static Future<String> deploy(Vertx vertx, Verticle verticle) {
		Future<String> deployment = Future.future();
		Condition.deploy(vertx, verticle, deployment);
		return deployment;
	}
}
