/*
 * Tests the websocket server itself: plain HTTP requests, handshakes missing a header, removal of
 * a closed connection's event bus consumer, and a failed start on a busy port.
 */
package de.eq3.cbcs.lib.accesspointwebsocketconnection;

import de.eq3.cbcs.server.core.MainTestBase;

import io.vertx.core.MultiMap;
import io.vertx.core.eventbus.DeliveryOptions;
import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.eventbus.ReplyFailure;
import io.vertx.core.http.WebsocketRejectedException;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;

public class AccessPointWebsocketServerTest extends MainTestBase {

	@Test
	public void plainHttpRequestGetsEmptyAnswer(TestContext context) {
		Async async = context.async();
		request(context, async);
	}

	/**
	 * Retries every 50 ms on any client error until the server listens, then expects status 200
	 * with an empty body.
	 */
	private void request(TestContext context, Async async) {
		vertx.createHttpClient().get(port, "localhost", "/", response -> {
			context.assertEquals(200, response.statusCode());
			response.bodyHandler(body -> {
				context.assertEquals(0, body.length());
				async.complete();
			});
		}).exceptionHandler(error -> vertx.setTimer(50, id -> request(context, async))).end();
	}

	@Test
	public void connectionWithoutBothHeadersIsRefused(TestContext context) {
		// First only SGTIN, then only HAP-Protocol-Version: each must be rejected at the
		// handshake.
		connect(MultiMap.caseInsensitiveMultiMap().add("SGTIN", "AP1"), context.asyncAssertFailure(error -> {
			context.assertTrue(error instanceof WebsocketRejectedException);
			connect(MultiMap.caseInsensitiveMultiMap().add("HAP-Protocol-Version", "3"), context.asyncAssertFailure(
					second -> context.assertTrue(second instanceof WebsocketRejectedException)));
		}));
	}

	@Test
	public void closedConnectionLeavesNoConsumers(TestContext context) {
		Async async = context.async();
		connectActive(context, "AP1", "3", ws -> {
			String handlerId = compounds().get("AP1").getActiveAccessPointHandlerId();
			ws.close();
			// Once the compound shows no active SGTIN, a send to the terminate topic of the old
			// handler ID must fail with NO_HANDLERS within the one-second timeout, so the
			// connection's consumer is gone.
			waitFor(() -> compounds().get("AP1").getActiveAccessPointSGTIN() == null, () -> vertx.eventBus().send(
					Constants.createTerminateTopic("AP1", handlerId), null, new DeliveryOptions().setSendTimeout(1000), reply -> {
						context.assertEquals(ReplyFailure.NO_HANDLERS, ((ReplyException) reply.cause()).failureType());
						async.complete();
					}));
		});
	}

	@Test
	public void portInUseFailsTheStart(TestContext context) throws IOException {
		// The socket stays bound while the property points the connector at its port, so the start
		// requested over QUEUE_START_HAP_CONNECTOR must fail with RECIPIENT_FAILURE.
		try (ServerSocket busy = new ServerSocket(0)) {
			System.setProperty("AccessPoint.WebSocket.Port", String.valueOf(busy.getLocalPort()));
			Async async = context.async();
			vertx.eventBus().send(AccessPointWebsocketServer.QUEUE_START_HAP_CONNECTOR, null, new DeliveryOptions().setSendTimeout(5000),
					reply -> {
						context.assertEquals(ReplyFailure.RECIPIENT_FAILURE, ((ReplyException) reply.cause()).failureType());
						async.complete();
					});
			// Blocks until the reply has arrived; leaving the try block first would close the
			// socket and free the port.
			async.await();
		}
	}
}
