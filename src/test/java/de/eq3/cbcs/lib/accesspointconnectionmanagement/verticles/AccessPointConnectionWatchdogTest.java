/*
 * Waits through the watchdog's ticks, hence the 180-second timeout, for connection checks of idle
 * access points. AP3, with protocol version 3, may be checked directly, while AP4, with version 4,
 * may be checked only after a checkincluded event for it has arrived and been answered. The test
 * ends after two checkconnection events.
 */
package de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles;

import de.eq3.cbcs.server.core.MainTestBase;

import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class AccessPointConnectionWatchdogTest extends MainTestBase {

	@Override
	protected int timeoutSeconds() {
		return 180;
	}

	@Test
	public void idleConnectionsGetCheckedOnTheTick(TestContext context) {
		Async async = context.async(2);
		Set<String> included = new HashSet<>();
		vertx.eventBus().<JsonObject>consumer("/rfd/device/checkincluded/event", message -> {
			context.assertEquals("AP4", message.body().getString("accessPointId"));
			included.add("AP4");
			message.reply(null);
		});
		vertx.eventBus().<JsonObject>consumer("/rfd/access.point/checkconnection/event", message -> {
			String sgtin = message.body().getString("accessPointId");
			context.assertTrue(sgtin.equals("AP3") || included.contains(sgtin));
			async.countDown();
		});
		connectActive(context, "AP3", "3", ws3 -> connectActive(context, "AP4", "4", ws4 -> {
		}));
	}
}
