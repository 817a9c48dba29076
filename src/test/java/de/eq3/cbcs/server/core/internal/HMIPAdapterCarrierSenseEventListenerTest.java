/*
 * Tests the carrier sense listener against access points that the base class puts into the shared
 * map. The first test expects a carrier sense request command for the access point, then the
 * stored level on the access point and two published notifications: the access point event and a
 * channel status notification. The second test expects commands only for the default access point
 * and none for one with protocol version four or one with carrier sense off. The third expects an
 * event for an unknown id to be published while storing nothing.
 */
package de.eq3.cbcs.server.core.internal;

import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

public class HMIPAdapterCarrierSenseEventListenerTest extends AccessPointListenerTestBase {

	@Test
	public void testCarrierSenseRequestedStoredAndNotified(TestContext context) {
		HMIPAdapterCarrierSenseEventListener listener = new HMIPAdapterCarrierSenseEventListener(vertx, AP_ID);
		// The notification consumers are registered only after the request command arrives, so the
		// event must run inside the callback. 7.5 is exact in float, so comparing the stored float
		// and the published double to 7.5 is exact.
		requestThenNotifications(context, "COPROCESSOR_GET_CARRIER_SENSE", "CARRIER_SENSE_EVENT",
				() -> listener.carrierSenseEvent(AP_ID, 7.5f, true)).setHandler(context.asyncAssertSuccess(all -> {
			context.assertEquals(7.5f, accessPoint.getCarrierSense());
			context.assertEquals(7.5, all.<JsonObject>resultAt(0).getDouble("carrierSense"));
			JsonObject channel = all.resultAt(1);
			context.assertEquals(AP_ID, channel.getString("deviceId"));
			context.assertEquals(7.5, channel.getJsonObject("values").getDouble("CARRIER_SENSE_LEVEL"));
		}));
	}

	@Test
	public void testOnlyCarrierSenseAccessPointsBelowProtocolFourAreAsked(TestContext context) {
		addAccessPoint("AP4", 4, true);
		addAccessPoint("APN", 3, false);
		new HMIPAdapterCarrierSenseEventListener(vertx, "AP4");
		new HMIPAdapterCarrierSenseEventListener(vertx, "APN");
		new HMIPAdapterCarrierSenseEventListener(vertx, AP_ID);
		// Three requests are awaited, and each must name AP_ID. A single command for AP4 or APN
		// fails the assertion in the handler.
		Async async = context.async(3);
		vertx.eventBus().<JsonObject>consumer("backend.command.hmip", message -> {
			context.assertEquals(AP_ID, message.body().getString("accessPointId"));
			// Polling goes on after the third request, so the count check keeps countDown from
			// running on an Async that has already finished.
			if (async.count() > 0) {
				async.countDown();
			}
		});
	}

	@Test
	public void testUnknownAccessPointStoresNothingButIsPublished(TestContext context) {
		HMIPAdapterCarrierSenseEventListener listener = new HMIPAdapterCarrierSenseEventListener(vertx, AP_ID);
		next(NOTIFICATIONS, "CARRIER_SENSE_EVENT").setHandler(context.asyncAssertSuccess(event -> {
			context.assertEquals("UNKNOWN", event.getString("accessPointId"));
			// The AP_ID access point keeps a null level, which shows that an event for another id
			// stored nothing.
			context.assertNull(accessPoint.getCarrierSense());
		}));
		// The event is raised after the consumer in next is registered, so the published
		// notification can't be missed.
		listener.carrierSenseEvent("UNKNOWN", 3f, true);
	}
}
