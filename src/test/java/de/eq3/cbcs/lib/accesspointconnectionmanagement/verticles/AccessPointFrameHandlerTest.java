/*
 * Tests relaying frames between an active access point websocket and the event bus. Binary
 * messages from the socket appear on the incoming queue for the connection's protocol version.
 * Incoming messages whose handler ID is not the active one are dropped. Outgoing raw requests are
 * written to the active socket, or answered with failure code 1 and a message naming the failed
 * lookup.
 */
package de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.OutgoingAccessPointFrameRequest;
import de.eq3.cbcs.server.core.MainTestBase;

import io.vertx.core.buffer.Buffer;
import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

public class AccessPointFrameHandlerTest extends MainTestBase {

	/**
	 * (byte) 0xFF is -1 in Java, so the frame also carries a byte above 127.
	 */
	private static final byte[] FRAME = { 1, 2, 3, (byte) 0xFF };

	@Test
	public void frameOfActiveConnectionArrivesOnItsVersionQueue(TestContext context) {
		Async async = context.async();
		// Version 3 routes to the v3 queue; the body names AP1 as access point and primary and
		// carries the bytes in frameData.
		vertx.eventBus().<JsonObject>consumer("access.point.incoming.v3", message -> {
			context.assertEquals("AP1", message.body().getString("accessPointId"));
			context.assertEquals("AP1", message.body().getString("primaryAccessPointId"));
			context.assertEquals(Buffer.buffer(FRAME), Buffer.buffer(message.body().getBinary("frameData")));
			async.complete();
		});
		connectActive(context, "AP1", "3", ws -> ws.writeBinaryMessage(Buffer.buffer(FRAME)));
	}

	@Test
	public void frameOfAnotherConnectionIsDropped(TestContext context) {
		vertx.eventBus().consumer("access.point.incoming.v3", message -> context.fail("frame was relayed"));
		connectActive(context, "AP1", "3", ws -> {
			// Looks like an incoming frame of AP1 but names the handler other instead of the
			// active handler ID. After 300 ms lastIncomingTimestamp must still be 0, so the frame
			// was neither relayed nor counted.
			vertx.eventBus().send("topic.accesspoint.connection.incoming", new JsonObject().put("sgtin", "AP1")
					.put("handlerId", "other").put("protocolVersion", "3").put("data", FRAME));
			vertx.setTimer(300, id -> context.assertEquals(0L, compounds().get("AP1").getLastIncomingTimestamp()));
		});
	}

	@Test
	public void outgoingFrameIsWrittenToActiveSocket(TestContext context) {
		Async async = context.async();
		connectActive(context, "AP1", "3", ws -> {
			ws.binaryMessageHandler(data -> {
				context.assertEquals(Buffer.buffer(FRAME), data);
				async.complete();
			});
			vertx.eventBus().send("access.point.outgoing.raw", JsonObject.mapFrom(new OutgoingAccessPointFrameRequest("AP1", FRAME)));
		});
	}

	@Test
	public void outgoingFrameFailsWithoutItsActiveConnection(TestContext context) {
		// P1 is only initialized, so it has a compound but no active connection, while UNKNOWN has
		// no entry at all.
		vertx.eventBus().send("/rfd/access.point/compound.management/init/request",
				new JsonObject().put("primaryAccessPointId", "P1"), context.asyncAssertSuccess(init -> {
					assertFails(context, "UNKNOWN", "Could not send Frame - Could not find connection information");
					assertFails(context, "P1", "Could not send Frame - No active connection found");
				}));
		connectActive(context, "AP1", "3", ws -> {
			// M1 is mapped straight to AP1's compound, whose active SGTIN is AP1, so the connected
			// and expected access points differ.
			compounds().put("M1", compounds().get("AP1"));
			assertFails(context, "M1", "Could not send Frame - Connected AccessPoint does not match expected connected AccessPoint");
		});
	}

	private void assertFails(TestContext context, String accessPointId, String expected) {
		vertx.eventBus().send("access.point.outgoing.raw", JsonObject.mapFrom(new OutgoingAccessPointFrameRequest(accessPointId, FRAME)),
				context.asyncAssertFailure(error -> {
					context.assertEquals(1, ((ReplyException) error).failureCode());
					context.assertEquals(expected, error.getMessage());
				}));
	}
}
