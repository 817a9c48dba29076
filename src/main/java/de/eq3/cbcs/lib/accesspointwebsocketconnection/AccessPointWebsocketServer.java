/*
 * Verticle that accepts access-point websocket connections. start() only registers a consumer on
 * QUEUE_START_HAP_CONNECTOR and signals its condition; the HTTP server is created and bound only
 * when a message arrives there, and the sender gets a null reply on success or failure code 1 with
 * the cause. An accepted websocket must carry SGTIN and HAP-Protocol-Version headers and then gets
 * its own AccessPointWebsocketHandler as frame handler. Plain HTTP requests get an empty response
 * and their connection is closed.
 */
package de.eq3.cbcs.lib.accesspointwebsocketconnection;

import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.util.core.ServiceProperties;
import de.eq3.cbcs.vertx.contract.Condition;
import de.eq3.cbcs.vertx.contract.JMXManaged;
import de.eq3.cbcs.vertx.contract.WaitForCondition;
import de.eq3.cbcs.vertx.util.IPLogging;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.Handler;
import io.vertx.core.MultiMap;
import io.vertx.core.eventbus.Message;
import io.vertx.core.http.HttpServer;
import io.vertx.core.http.HttpServerOptions;
import io.vertx.core.http.HttpServerRequest;
import io.vertx.core.http.ServerWebSocket;
import io.vertx.core.json.JsonObject;

@WaitForCondition("backend.ready")
@JMXManaged
public class AccessPointWebsocketServer extends AbstractVerticle {

	private IEQ3Logger logger = EQ3LoggerFactory.getLogger(this.getClass());
	private static IEQ3Logger ipLogger = EQ3LoggerFactory.getLogger(IPLogging.class);

	public static final String QUEUE_START_HAP_CONNECTOR = "access.point.connector.open";

	private HttpServer server;

	Handler<ServerWebSocket> websocketHandler = ws -> {
		// IP logging is on unless the property is set to false.
		if (ServiceProperties.getBool("Log.External.IP.Adresses", true)) {
			ipLogger.info("SYSTEM: AccessPoint WebSocket connection from IP {}", ws.remoteAddress());
		}

		// parse http headers and store SGTIN and HAP Protocol Version
		MultiMap httpHeaders = ws.headers();
		// Sockets lacking either header are rejected before any handler or event-bus consumer
		// exists for them.
		if (!httpHeaders.contains("SGTIN") || !httpHeaders.contains("HAP-Protocol-Version")) {
			logger.warn("System: websocket connection was rejected because of missing header information");
			ws.reject();
			return;
		}
		// Upper-casing makes SGTINs that differ only in letter case map to the same topics and
		// payload values.
		String sgtin = httpHeaders.get("SGTIN").toUpperCase();
		String protocolVersion = httpHeaders.get("HAP-Protocol-Version");

		logger.info("AP {}: HandlerId {}: established websocket connection, will create handler", sgtin,
				ws.binaryHandlerID());

		// inject handler with AP information
		ws.handler(new AccessPointWebsocketHandler(ws, sgtin, protocolVersion, vertx));
	};

	Handler<HttpServerRequest> requestHandler = req -> {
		req.response().end();
		req.response().close();
	};

	Handler<Message<JsonObject>> openConnectorPostDeployment = new Handler<Message<JsonObject>>() {

		@Override
		public void handle(Message<JsonObject> message) {
			try {
				HttpServerOptions httpServerOptions = new HttpServerOptions();
				// Allows up to 10000 pending connections in the accept queue.
				httpServerOptions.setAcceptBacklog(10000);
				// 30 * 60 = 1800, in Vert.x's default unit of seconds, so a connection idle for 30
				// minutes is closed.
				httpServerOptions.setIdleTimeout(30 * 60);
				server = vertx.createHttpServer(httpServerOptions);
				server.websocketHandler(websocketHandler);
				server.requestHandler(requestHandler);
				// Port comes from AccessPoint.WebSocket.Port, default 9292; the result is reported
				// to the start message's sender only after the bind attempt finishes.
				server.listen(ServiceProperties.getInt("AccessPoint.WebSocket.Port", 9292), result -> {
					if (result.failed()) {
						logger.error("SYSTEM: Failed to start Accesspoint Websocket Server", result.cause());
						message.fail(1, result.cause().getMessage());
						return;
					}
					logger.info("SYSTEM: Started Accesspoint Websocket Server on port {}",
							ServiceProperties.getInt("AccessPoint.WebSocket.Port", 9292));
					message.reply(null);
				});

			} catch (Exception e) {
				logger.error("SYSTEM: Failed to start Accesspoint Websocket Server");
				// Synchronous setup errors are logged and rethrown out of the event-bus handler.
				throw e;
			}
		}
	};

	@Override
	public void start() throws Exception {
		super.start();

		// The server is not opened here; it opens only on a message to this address.
		this.vertx.eventBus().consumer(QUEUE_START_HAP_CONNECTOR, openConnectorPostDeployment);

		Condition.fulfilled(this);
	}
}
