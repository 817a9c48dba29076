/*
 * Bridges one access-point websocket to the Vert.x event bus: each binary frame received is sent
 * with the connection's identity to "topic.accesspoint.connection.incoming", and bytes sent to
 * this connection's outgoing topic are written back to the socket. The constructor wires close,
 * end and exception handlers, then a terminate consumer and an outgoing consumer whose topics are
 * keyed by SGTIN and the socket's binary handler id, and finally announces the connection. Closing
 * the socket unregisters both consumers and announces the disconnect. Every message sent carries
 * the same sgtin, handlerId and protocolVersion fields, so receivers can tell which connection it
 * belongs to.
 */
package de.eq3.cbcs.lib.accesspointwebsocketconnection;

import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;

import io.netty.handler.codec.CorruptedFrameException;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.eventbus.Message;
import io.vertx.core.eventbus.MessageConsumer;
import io.vertx.core.http.ServerWebSocket;
import io.vertx.core.json.JsonObject;

import java.io.IOException;

public class AccessPointWebsocketHandler implements Handler<Buffer> {

	private IEQ3Logger logger = EQ3LoggerFactory.getLogger(this.getClass());

	final Vertx vertx;

	final ServerWebSocket ws;

	final String handlerId;

	final String sgtin;

	final String protocolVersion;

	MessageConsumer<JsonObject> terminateConsumer;

	MessageConsumer<JsonObject> outgoingConsumer;

	/**
	 * The connected event is sent last, after both consumers are registered, so terminate or
	 * outgoing messages sent in reaction to it already find a receiver.
	 */
	public AccessPointWebsocketHandler(final ServerWebSocket ws, String sgtin, String protocolVersion, Vertx vertx) {

		this.vertx = vertx;

		// keep socket info
		this.ws = ws;
		// Identifies this socket in the terminate and outgoing topic names and in every payload,
		// so two sockets with the same SGTIN stay apart.
		this.handlerId = ws.binaryHandlerID();
		this.sgtin = sgtin;
		this.protocolVersion = protocolVersion;

		// register lifecycle handlers
		ws.closeHandler(event -> {
			logger.info("AP {}: HandlerId {}: websocket connection was closed", sgtin, this.handlerId);
			// Unregistering both consumers stops terminate and outgoing messages for this
			// handlerId from reaching the closed socket before listeners learn of the disconnect.
			terminateConsumer.unregister();
			outgoingConsumer.unregister();
			vertx.eventBus().send("topic.accesspoint.connection.disconnected", createIdentificationPayload());
		});

		ws.endHandler(event -> logger.trace("AP {}: HandlerId {}: end handler was called", sgtin, this.handlerId));

		ws.exceptionHandler(event -> {
			// Corrupted frames and peer resets are logged at debug level only; any other exception
			// is logged as an error with its stack trace.
			if (event instanceof CorruptedFrameException
					|| (event instanceof IOException && event.getMessage() != null
							&& event.getMessage().equals("Connection reset by peer"))) {
				logger.debug("AP {}: HandlerId {}: {}: '{}'", sgtin, this.handlerId, event.getClass().getSimpleName(),
						event.getMessage());
			} else {
				logger.error("AP " + sgtin + ": HandlerId " + this.handlerId + ": " + event.getClass().getSimpleName()
						+ ": '" + event.getMessage() + "'", event);
			}

			// Every exception ends in closing the socket, which runs the close handler above.
			ws.close();
		});

		// register terminate consumer
		String terminateTopic = Constants.createTerminateTopic(sgtin, this.handlerId);
		// Any message on this topic closes the socket; its body is ignored, and closing an already
		// closed socket only logs a warning.
		terminateConsumer = vertx.eventBus().consumer(terminateTopic, (Message<JsonObject> message) -> {
			logger.info("AP {}: HandlerId {}: received terminate command, will close websocket", sgtin, this.handlerId);
			try {
				ws.close();
			} catch (IllegalStateException ex) {
				logger.warn("AP {} HandlerId {}: tried to close websocket that was already closed", sgtin,
						this.handlerId);
			}
		});

		// register outgoing consumer
		String outgoingTopic = Constants.createOutgoingTopic(sgtin, this.handlerId);
		// The body must hold the frame bytes in the binary field "data"; a write that throws
		// IllegalStateException is logged and that frame is dropped.
		outgoingConsumer = vertx.eventBus().consumer(outgoingTopic, (Message<JsonObject> message) -> {
			JsonObject payload = message.body();

			byte[] data = payload.getBinary("data");

			try {
				ws.write(Buffer.buffer(data));
			} catch (IllegalStateException ise) {
				logger.warn("AP {}: HandlerId {}: Exception occured: {}", sgtin, this.handlerId, ise.getMessage());
			}
		});

		// inform backend that connection was established
		vertx.eventBus().send("topic.accesspoint.connection.connected", createIdentificationPayload());
	}

	/**
	 * Copies the whole frame into a byte array and adds it as "data" to a fresh identification
	 * payload, sent point to point to the incoming topic.
	 */
	@Override
	public void handle(final Buffer data) {

		// convert incoming data to byte array
		byte[] hapFrame = data.getBytes();
		JsonObject payload = createIdentificationPayload();
		payload.put("data", hapFrame);

		// send to backend
		vertx.eventBus().send("topic.accesspoint.connection.incoming", payload);
	}

	/**
	 * Builds a new object on each call, so callers can add fields such as "data" without affecting
	 * other messages.
	 */
	private JsonObject createIdentificationPayload() {
		JsonObject payload = new JsonObject();
		payload.put("sgtin", this.sgtin);
		payload.put("handlerId", this.handlerId);
		payload.put("protocolVersion", this.protocolVersion);

		return payload;
	}
}
