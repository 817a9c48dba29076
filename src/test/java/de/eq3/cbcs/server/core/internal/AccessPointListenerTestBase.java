package de.eq3.cbcs.server.core.internal;

import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.server.core.devicedescriptions.DeviceTypeLoader;
import de.eq3.cbcs.server.core.devicedescriptions.DeviceTypeLoaderTest;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPDevice;

import io.vertx.core.CompositeFuture;
import io.vertx.core.Future;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.MessageConsumer;
import io.vertx.core.json.JsonObject;
import io.vertx.ext.unit.TestContext;
import io.vertx.ext.unit.junit.VertxUnitRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

/**
 * Loads the device type table, polls the listeners every 50 ms and puts access points into the
 * shared map as the device management would.
 */
@RunWith(VertxUnitRunner.class)
public abstract class AccessPointListenerTestBase {

	protected static final String AP_ID = "3014000000000000000000AA";

	protected static final String NOTIFICATIONS = "backend.notification.hmip";

	protected Vertx vertx;

	protected ShareableHMIPAccessPoint accessPoint;

	@Before
	public void setUp() {
		// Set before any listener is built, since the listeners are expected to poll every 50 ms.
		// It is a JVM-wide system property, so tearDown clears it to keep it out of other test
		// classes.
		System.setProperty("Adapter.DutyCyclePeriod", "50");
		vertx = Vertx.vertx();
		// This must run before addAccessPoint, which looks up a device type through this Vert.x
		// instance.
		DeviceTypeLoader.load(vertx);
		accessPoint = addAccessPoint(AP_ID, 3, true);
	}

	@After
	public void tearDown(TestContext context) {
		System.clearProperty("Adapter.DutyCyclePeriod");
		// The test waits until close has finished, so each test starts on a fresh instance with
		// empty shared maps.
		vertx.close(context.asyncAssertSuccess());
	}

	/**
	 * An access point with its own device of the access point type.
	 */
	protected ShareableHMIPAccessPoint addAccessPoint(String id, int protocolVersion, boolean carrierSense) {
		ShareableHMIPAccessPoint added = new ShareableHMIPAccessPoint(id, "00ABCD", protocolVersion, carrierSense);
		// 0xFF + 4 is 259.
		DeviceType type = DeviceTypeLoaderTest.deviceType(vertx, 0xFF + 4);
		added.setAccessPointDevice(new ShareableHMIPDevice(id, type.getDeviceDescription(), "00ABCD", type));
		// Uses the same map name as the device management. A second call with the same id replaces
		// the earlier entry.
		vertx.sharedData().getLocalMap("devicemanagement.hmip.accesspoints").put(id, added);
		return added;
	}

	/**
	 * The next message on the address whose notification or command type is the given one.
	 */
	protected Future<JsonObject> next(String address, String type) {
		// The consumer is registered before this returns, so only messages sent after the call can
		// match. Earlier messages are missed.
		Future<JsonObject> result = Future.future();
		MessageConsumer<JsonObject> consumer = vertx.eventBus().consumer(address);
		consumer.handler(message -> {
			// The type is read from notificationType, or from commandType when the body has none.
			// Messages of other types are ignored and the consumer stays registered.
			if (type.equals(message.body().getString("notificationType", message.body().getString("commandType")))
					&& !result.isComplete()) {
				consumer.unregister();
				result.complete(message.body());
			}
		});
		return result;
	}

	/**
	 * Waits for the listener's request of the access point, then runs the event and gives the
	 * access point notification of the given type and the channel notification it caused.
	 */
	protected Future<CompositeFuture> requestThenNotifications(TestContext context, String commandType, String notificationType,
			Runnable event) {
		// The two notification consumers are registered only after the command is seen, but before
		// the event runs, so both of the event's notifications are caught. Result 0 is the access
		// point notification and result 1 is the channel notification.
		return next("backend.command.hmip", commandType).compose(command -> {
			context.assertEquals(AP_ID, command.getString("accessPointId"));
			Future<JsonObject> notification = next(NOTIFICATIONS, notificationType);
			Future<JsonObject> channel = next(NOTIFICATIONS, "RECEIVED_STATUS_DATA");
			event.run();
			return CompositeFuture.all(notification, channel);
		});
	}
}
