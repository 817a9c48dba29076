/*
 * Tests the duty cycle listener. The first test expects a request command, then the stored level
 * on the access point and two notifications: the access point event and a channel 0 status
 * notification. The second test puts a second device reporting its own level behind the access
 * point. It then checks the order and values of every published notification across three events.
 * By the test's name, the access point event carries the highest level among the devices, and the
 * channel is notified only when its value changes.
 */
package de.eq3.cbcs.server.core.internal;

import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.server.core.devicedescriptions.DeviceTypeLoaderTest;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPDevice;

import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HMIPAdapterDutyCycleEventListenerTest extends AccessPointListenerTestBase {

	@Test
	public void testDutyCycleRequestedStoredAndNotified(TestContext context) {
		HMIPAdapterDutyCycleEventListener listener = new HMIPAdapterDutyCycleEventListener(vertx, AP_ID);
		requestThenNotifications(context, "COPROCESSOR_GET_DUTY_CYCLE", "DUTY_CYCLE_EVENT",
				() -> listener.dutyCycleEvent(AP_ID, 12.5f, true)).setHandler(context.asyncAssertSuccess(all -> {
			context.assertEquals(12.5f, accessPoint.getDutyCycle());
			context.assertEquals(12.5, all.<JsonObject>resultAt(0).getDouble("dutyCycle"));
			JsonObject channel = all.resultAt(1);
			context.assertEquals(AP_ID, channel.getString("deviceId"));
			context.assertEquals(0, channel.getInteger("channelIndex"));
			context.assertEquals(12.5, channel.getJsonObject("values").getDouble("DUTY_CYCLE_LEVEL"));
		}));
	}

	@Test
	public void testChannelNotifiedOnlyOnChangeAndAggregateIsHighest(TestContext context) {
		// a device behind the access point that reports its own duty cycle
		DeviceType type = DeviceTypeLoaderTest.deviceType(vertx, 0xFF + 4);
		ShareableHMIPDevice extender = new ShareableHMIPDevice("3014000000000000000000BB", type.getDeviceDescription(), "00BBBB", type);
		// The extender reports 30.0 on channel 0, which is above the first two events' 10, so the
		// aggregate stays at 30.0 until the 40 event.
		extender.getChannel(0).setParameterValue("DUTY_CYCLE_LEVEL", 1L, 30.0);
		accessPoint.addDevice(extender);

		List<String> received = new ArrayList<>();
		Async async = context.async();
		// The consumer is registered before the listener exists, so even the earliest notification
		// is recorded.
		vertx.eventBus().<JsonObject>consumer(NOTIFICATIONS, message -> {
			JsonObject body = message.body();
			// Only access point events carry a dutyCycle key, so every other message is read as a
			// channel notification with its DUTY_CYCLE_LEVEL.
			received.add(body.getString("notificationType") + " "
					+ (body.containsKey("dutyCycle") ? body.getValue("dutyCycle") : body.getJsonObject("values").getValue("DUTY_CYCLE_LEVEL")));
			if (received.size() == 5) {
				// The three events give 10 → event 30.0 (max of 10 and 30) plus channel 10.0. The
				// repeated 10 gives only event 30.0. Then 40 gives event 40.0 plus channel 40.0,
				// for five messages in all.
				context.assertEquals("[DUTY_CYCLE_EVENT 30.0, RECEIVED_STATUS_DATA 10.0, DUTY_CYCLE_EVENT 30.0, "
						+ "DUTY_CYCLE_EVENT 40.0, RECEIVED_STATUS_DATA 40.0]", received.toString());
				async.complete();
			}
		});
		HMIPAdapterDutyCycleEventListener listener = new HMIPAdapterDutyCycleEventListener(vertx, AP_ID);
		listener.dutyCycleEvent(AP_ID, 10f, true);
		listener.dutyCycleEvent(AP_ID, 10f, false);
		listener.dutyCycleEvent(AP_ID, 40f, true);
	}
}
