/*
 * Drives the compound-management requests over the event bus against the server MainTestBase
 * starts. Init creates a compound for a primary access point in the shared compound map. Add makes
 * a member ID resolve to that same compound, and remove takes the member out again, closing its
 * socket if it is the active one. Each test chains its requests inside reply callbacks, so a step
 * runs only after the previous reply succeeded, and asyncAssertSuccess fails the test on any
 * failed reply.
 */
package de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles;

import de.eq3.cbcs.server.core.MainTestBase;

import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

public class AccessPointCompoundManagementHandlerTest extends MainTestBase {

	private static final String ADDRESS = "/rfd/access.point/compound.management/";

	/**
	 * Body of the add and remove requests and of the added and removed events; the primary is
	 * always P1.
	 */
	private static JsonObject request(String member) {
		return new JsonObject().put("primaryAccessPointId", "P1").put("compoundMemberAccessPointId", member);
	}

	@Test
	public void initAddAndRemoveMembers(TestContext context) {
		Async added = context.async();
		long start = System.currentTimeMillis();
		vertx.eventBus().<JsonObject>consumer(ADDRESS + "added/event", message -> {
			// The added event must come no sooner than 1000 ms after the test began, a span that
			// also covers the init and add round trips.
			context.assertTrue(System.currentTimeMillis() - start >= 1000);
			context.assertEquals(request("M1"), message.body());
			added.complete();
		});
		vertx.eventBus().send(ADDRESS + "init/request", new JsonObject().put("primaryAccessPointId", "P1"),
				context.asyncAssertSuccess(reply -> {
					context.assertEquals(true, reply.body());
					context.assertEquals("P1", compounds().get("P1").getPrimaryAccessPointId());
					// The check uses ==, so it holds only when the M1 and P1 lookups return the
					// same instance.
					vertx.eventBus().send(ADDRESS + "add/request", request("M1"), context.asyncAssertSuccess(
							addReply -> context.assertTrue(compounds().get("M1") == compounds().get("P1"))));
				}));
	}

	@Test
	public void initAgainTakesTheMembersAlong(TestContext context) {
		JsonObject init = new JsonObject().put("primaryAccessPointId", "P1");
		// A second init of P1 after M1 was added must leave M1 resolving to the same compound
		// instance as P1.
		vertx.eventBus().send(ADDRESS + "init/request", init, context.asyncAssertSuccess(first -> vertx.eventBus().send(ADDRESS + "add/request",
				request("M1"), context.asyncAssertSuccess(add -> vertx.eventBus().send(ADDRESS + "init/request", init,
						context.asyncAssertSuccess(second -> context.assertTrue(compounds().get("M1") == compounds().get("P1"))))))));
	}

	@Test
	public void removingActiveMemberClosesItsConnection(TestContext context) {
		// Two counts: the removed event for M1, and the server closing M1's socket.
		Async async = context.async(2);
		vertx.eventBus().<JsonObject>consumer(ADDRESS + "removed/event", message -> {
			context.assertEquals(request("M1"), message.body());
			async.countDown();
		});
		vertx.eventBus().send(ADDRESS + "init/request", new JsonObject().put("primaryAccessPointId", "P1"),
				context.asyncAssertSuccess(init -> vertx.eventBus().send(ADDRESS + "add/request", request("M1"),
						context.asyncAssertSuccess(add -> connectActive(context, "M1", "3", ws -> {
							ws.closeHandler(v -> {
								context.assertNull(compounds().get("M1"));
								context.assertNull(compounds().get("P1").getActiveAccessPointSGTIN());
								async.countDown();
							});
							vertx.eventBus().send(ADDRESS + "remove/request", request("M1"));
						})))));
	}
}
