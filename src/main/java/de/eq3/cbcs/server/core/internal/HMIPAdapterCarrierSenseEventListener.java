/*
 * Keeps one access point's carrier-sense value current. A periodic timer, set by
 * Adapter.DutyCyclePeriod in milliseconds (default 5 * 60 * 1000 = 300000, 0 disables it), sends a
 * carrier-sense request on "backend.command.hmip", but only when the access point is in the shared
 * map, supports carrier sense and uses a websocket protocol below version four. Each carrier-sense
 * event stores the value on the shared entry if present, publishes a notification and writes
 * CARRIER_SENSE_LEVEL to channel 0 of the device whose address equals the access point id.
 */
package de.eq3.cbcs.server.core.internal;

import de.eq3.cbcs.lib.communicationadapter.ICarrierSenseEventListener;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.vertx.VertxNotificationUtil;
import de.eq3.cbcs.util.core.ServiceProperties;
import de.eq3.cbcs.vertx.eventbus.dto.command.AccessPointCommandDTO;
import de.eq3.cbcs.vertx.eventbus.dto.command.BackendCommandType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.AccessPointCarrierSenseNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.BackendNotificationType;

import io.vertx.core.Vertx;
import io.vertx.core.shareddata.LocalMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class HMIPAdapterCarrierSenseEventListener implements ICarrierSenseEventListener {
	/**
	 * Generated once per class load, so every instance sends the same caller id.
	 */
	private static final String CALLER_ID = UUID.randomUUID().toString();
	private final Vertx vertx;
	private final String accessPointId;
	private final int DEFAULT_PERIOD = 5 * 60 * 1000; // 5 minutes
	private static Random reqRandom = new Random();
	private final LocalMap<String, ShareableHMIPAccessPoint> accessPointMap;

	public HMIPAdapterCarrierSenseEventListener(Vertx vertx, String accessPointId) {
		this.vertx = vertx;

		this.accessPointMap = this.vertx.sharedData().getLocalMap("devicemanagement.hmip.accesspoints");

		this.accessPointId = accessPointId;

		// setup CarrierSense 
		final int time = ServiceProperties.getInt("Adapter.DutyCyclePeriod", DEFAULT_PERIOD);
		// With 0 no timer is created; otherwise the timer id is not kept, so polling runs as long
		// as the Vert.x instance does.
		if (time != 0) {
			vertx.setPeriodic(time, timerId -> {
				// request carrierSenseValue periodically
				final ShareableHMIPAccessPoint accessPoint = accessPointMap.get(this.accessPointId);

				// only ask accesspoints with protocol version below 4 for Carrier sense values
				if (accessPoint != null && accessPoint.supportsCarrierSense() && !accessPoint.isWebSocketProtocolVersionFourOrGreater()) {
					AccessPointCommandDTO commandDTO = new AccessPointCommandDTO(accessPointId, CALLER_ID,
							nextRequestID(), BackendCommandType.COPROCESSOR_GET_CARRIER_SENSE);
					vertx.eventBus().send("backend.command.hmip", commandDTO.toJson());
				}
			});
		}

	}

	@Override
	public void carrierSenseEvent(String accessPointId, final float carrierSense, final boolean carrierSenseRising) {
		// Uses the event's accessPointId argument, not the field; if no entry exists, only the
		// stored value is skipped and the notification and channel update still happen.
		final ShareableHMIPAccessPoint accessPoint = accessPointMap.get(accessPointId);

		if (accessPoint != null) {
			accessPoint.setCarrierSense(carrierSense);
		}

		// send notification
		AccessPointCarrierSenseNotificationDTO notification = new AccessPointCarrierSenseNotificationDTO(accessPointId,
				"event", -1, BackendNotificationType.CARRIER_SENSE_EVENT, carrierSense);
		// Published to every subscriber, with -1 as the request id.
		vertx.eventBus().publish("backend.notification.hmip", notification.toJson());

		// update accesspoint channel
		Map<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("CARRIER_SENSE_LEVEL", carrierSense);
		VertxNotificationUtil.tryToSetDeviceChannelStatusAndNotify(vertx, accessPointId, /* deviceAddress */accessPointId,
				0, parameterMap);
	}

	/**
	 * Generates a random ID that is used as request ID in the eventbus communication.
	 */
	public static int nextRequestID() {
		// Returns a value from 0 to Integer.MAX_VALUE - 1; values are random, not unique, so two
		// requests can get the same id.
		return reqRandom.nextInt(Integer.MAX_VALUE);
	}

}
