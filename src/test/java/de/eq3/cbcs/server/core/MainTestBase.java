package de.eq3.cbcs.server.core;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.AccessPointCompoundInformation;

import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.MultiMap;
import io.vertx.core.Vertx;
import io.vertx.core.http.WebSocket;
import io.vertx.core.shareddata.LocalMap;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;
import io.vertx.ext.unit.junit.Timeout;
import io.vertx.ext.unit.junit.VertxUnitRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * Starts the server as Main does, on a free websocket port, and connects access points to it.
 */
@RunWith(VertxUnitRunner.class)
public abstract class MainTestBase {

	protected Vertx vertx;

	protected int port;

	/**
	 * Calls timeoutSeconds() while the instance is being built, so an override must return a
	 * constant and not read fields.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(timeoutSeconds());

	protected int timeoutSeconds() {
		return 20;
	}

	@Before
	public void startMain(TestContext context) throws IOException {
		// Port 0 lets the system pick a free port; the socket is closed again so Main can bind
		// that number.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The websocket server takes its port from this property.
		System.setProperty("AccessPoint.WebSocket.Port", String.valueOf(port));
		vertx = Vertx.vertx();
		// Each test gets its own Vertx instance, and stopMain closes it again.
		Main.start(vertx, context.asyncAssertSuccess());
	}

	@After
	public void stopMain(TestContext context) {
		vertx.close(context.asyncAssertSuccess());
	}

	protected LocalMap<String, AccessPointCompoundInformation> compounds() {
		return vertx.sharedData().getLocalMap("shared.map.accesspointid.compoundinformation");
	}

	/**
	 * Connects with the given headers, trying again while the port is not open yet.
	 */
	protected void connect(MultiMap headers, Handler<AsyncResult<WebSocket>> handler) {
		vertx.createHttpClient().websocket(port, "localhost", "/", headers, ws -> handler.handle(Future.succeededFuture(ws)),
				error -> {
					// ConnectException means nothing is listening yet, so it is retried; any other
					// error, such as a refused handshake, goes to the handler.
					if (error instanceof ConnectException) {
						vertx.setTimer(50, id -> connect(headers, handler));
					} else {
						handler.handle(Future.failedFuture(error));
					}
				});
	}

	/**
	 * Connects an access point with both headers and waits until it is the active one of its
	 * compound. The test runs on at least until the handler has run.
	 */
	protected void connectActive(TestContext context, String sgtin, String protocolVersion, Handler<WebSocket> handler) {
		// Keeps the test from finishing before the handler has run.
		Async active = context.async();
		connect(MultiMap.caseInsensitiveMultiMap().add("SGTIN", sgtin).add("HAP-Protocol-Version", protocolVersion),
				context.asyncAssertSuccess(ws -> waitFor(() -> compounds().get(sgtin) != null
						&& sgtin.equals(compounds().get(sgtin).getActiveAccessPointSGTIN()), () -> {
							handler.handle(ws);
							active.complete();
						})));
	}

	/**
	 * Runs the action once the condition holds.
	 */
	protected void waitFor(BooleanSupplier condition, Runnable action) {
		if (condition.getAsBoolean()) {
			action.run();
		} else {
			// Polls every 20 ms without a limit; only the test timeout ends a condition that never
			// holds.
			vertx.setTimer(20, id -> waitFor(condition, action));
		}
	}
}
