/*
 * Checks how access point websockets, identified by the SGTIN and HAP-Protocol-Version headers,
 * get into the shared compound map or are closed by the server. Tests use either connectActive,
 * which waits until the compound under the SGTIN names it as active, or plain connect followed by
 * a wait for the server-side close. Event bus consumers answer the persistence check and observe
 * the events the handler publishes.
 */
package de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.AccessPointCompoundInformation;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.ShareableAccessPointBlackListItem;
import de.eq3.cbcs.server.core.MainTestBase;

import io.vertx.core.MultiMap;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AccessPointConnectionHandlerTest extends MainTestBase {

	/**
	 * Both headers the server needs, with protocol version 3.
	 */
	private static MultiMap headers(String sgtin) {
		return MultiMap.caseInsensitiveMultiMap().add("SGTIN", sgtin).add("HAP-Protocol-Version", "3");
	}

	@Test
	public void acceptedAccessPointBecomesActiveOfNewCompound(TestContext context) {
		connectActive(context, "AP1", "3", ws -> {
			// A first connection with no compound yet gets one under its own SGTIN, with itself as
			// primary.
			AccessPointCompoundInformation compound = compounds().get("AP1");
			context.assertEquals("AP1", compound.getPrimaryAccessPointId());
			context.assertEquals("3", compound.getActiveAccessPointProtocolVersion());
			context.assertNotNull(compound.getActiveAccessPointHandlerId());
		});
	}

	@Test
	public void secondConnectionIntoActiveCompoundIsClosedAndCheckRequested(TestContext context) {
		Async closed = context.async();
		Async checked = context.async();
		vertx.eventBus().<JsonObject>consumer("/rfd/access.point/checkconnection/event", message -> {
			context.assertEquals("AP1", message.body().getString("accessPointId"));
			context.assertEquals("AP1", message.body().getString("primaryAccessPointId"));
			checked.complete();
		});
		connectActive(context, "AP1", "3", first -> {
			String activeHandlerId = compounds().get("AP1").getActiveAccessPointHandlerId();
			// The same SGTIN connects again while AP1 is active. The server must close this second
			// socket and request a connection check for AP1, and the active handler ID read before
			// must still be the stored one.
			connect(headers("AP1"), context.asyncAssertSuccess(second -> second.closeHandler(v -> {
				context.assertEquals(activeHandlerId, compounds().get("AP1").getActiveAccessPointHandlerId());
				closed.complete();
			})));
		});
	}

	@Test
	public void blacklistedOrPersistedAccessPointIsClosed(TestContext context) {
		vertx.sharedData().<String, ShareableAccessPointBlackListItem>getLocalMap("shared.map.accesspointid.blacklist")
				.put("AP2", new ShareableAccessPointBlackListItem("test"));
		// Every persistence check is answered with found, which the test expects to refuse AP3;
		// AP2 is refused through its blacklist entry. Neither may leave a compound behind.
		vertx.eventBus().<String>consumer("queue.accesspoint.persistence.check", message -> message.reply("found"));
		Async async = context.async(2);
		for (String sgtin : new String[] { "AP2", "AP3" }) {
			connect(headers(sgtin), context.asyncAssertSuccess(ws -> ws.closeHandler(v -> {
				context.assertNull(compounds().get(sgtin));
				async.countDown();
			})));
		}
	}

	@Test
	public void attemptsWaitingTogetherOnPersistenceLetOnlyOneIn(TestContext context) {
		List<Message<String>> checks = new ArrayList<>();
		// Holding each check until the second one arrives keeps both attempts pending at once, and
		// both are then failed with code 1. One socket must be closed while AP5 still has an
		// active handler, so one attempt got in.
		vertx.eventBus().<String>consumer("queue.accesspoint.persistence.check", message -> {
			checks.add(message);
			if (checks.size() == 2) {
				checks.forEach(check -> check.fail(1, "not found"));
			}
		});
		Async closed = context.async();
		for (int i = 0; i < 2; i++) {
			connect(headers("AP5"), context.asyncAssertSuccess(ws -> ws.closeHandler(v -> {
				context.assertNotNull(compounds().get("AP5").getActiveAccessPointHandlerId());
				closed.complete();
			})));
		}
	}

	@Test
	public void closedAndForceDisconnectedConnectionsLeaveTheirCompound(TestContext context) {
		// Four counts: one disconnected event per access point, AP1's compound losing its active
		// SGTIN after the client closes, and AP4's socket being closed by the server after the
		// force-disconnect message.
		Async async = context.async(4);
		vertx.eventBus().<JsonObject>consumer("/rfd/access.point/disconnected/event", message -> async.countDown());
		connectActive(context, "AP1", "3", ws -> {
			ws.close();
			waitFor(() -> compounds().get("AP1").getActiveAccessPointSGTIN() == null, async::countDown);
		});
		connectActive(context, "AP4", "3", ws -> {
			ws.closeHandler(v -> async.countDown());
			vertx.eventBus().send("topic.accesspoint.connection.force.disconnect", new JsonObject().put("sgtin", "AP4"));
		});
	}
}
