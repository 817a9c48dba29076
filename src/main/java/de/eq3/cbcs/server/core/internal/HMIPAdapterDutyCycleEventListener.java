/*
 * Polls and records the duty cycle of one access point. A periodic timer, set by
 * Adapter.DutyCyclePeriod in milliseconds (default 300000, 0 disables it), sends a duty-cycle
 * request on "backend.command.hmip". Each duty-cycle event passes the value with the shared
 * access-point entry to the aggregation helper and writes DUTY_CYCLE_LEVEL to channel 0 of the
 * device whose address equals the access point id.
 */
package de.eq3.cbcs.server.core.internal;

import de.eq3.cbcs.lib.communicationadapter.IDutyCycleEventListener;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.vertx.VertxNotificationUtil;
import de.eq3.cbcs.util.core.ServiceProperties;
import de.eq3.cbcs.vertx.eventbus.dto.command.AccessPointCommandDTO;
import de.eq3.cbcs.vertx.eventbus.dto.command.BackendCommandType;

import io.vertx.core.Vertx;
import io.vertx.core.shareddata.LocalMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * HMIPAdapterDutyCycleEventListener is an implementation of IDutyCycleEventListener, it
 * handles duty cycle events from the CoProcessor and delegates them to the
 * according devices
 */
public class HMIPAdapterDutyCycleEventListener implements IDutyCycleEventListener {
	private static final String CALLER_ID = UUID.randomUUID().toString();
	private final Vertx vertx;
	private final String accessPointId;
	private final int DEFAULT_PERIOD = 5 * 60 * 1000; // 5 minutes
	private static Random reqRandom = new Random();
	private final LocalMap<String, ShareableHMIPAccessPoint> accessPointMap;

	public HMIPAdapterDutyCycleEventListener(Vertx vertx, String accessPointId) {
		this.vertx = vertx;

		this.accessPointMap = this.vertx.sharedData().getLocalMap("devicemanagement.hmip.accesspoints");

		this.accessPointId = accessPointId;

		// setup dutyCycle 
		final int time = ServiceProperties.getInt("Adapter.DutyCyclePeriod", DEFAULT_PERIOD);
		if (time != 0) {
			// Unlike the carrier-sense poll, each tick sends the request without checking the
			// shared map.
			vertx.setPeriodic(time, timerId -> {
				AccessPointCommandDTO commandDTO = new AccessPointCommandDTO(accessPointId, CALLER_ID,
						nextRequestID(), BackendCommandType.COPROCESSOR_GET_DUTY_CYCLE);
				vertx.eventBus().send("backend.command.hmip", commandDTO.toJson());
			});
		}

	}

	@Override
	public void dutyCycleEvent(String accessPointId, final float dutyCycle, final boolean dutyCycleRising) {
		// update dutyCycle itself

		ShareableHMIPAccessPoint accessPoint = accessPointMap.get(this.accessPointId);

		VertxNotificationUtil.setAndNotifyAggregatedAccessPointDutyCycleValue(vertx, dutyCycle, accessPoint);

		// Update AP channel
		Map<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("DUTY_CYCLE_LEVEL", dutyCycle);
		// The channel update uses the event's accessPointId argument as both access point and
		// device address.
		VertxNotificationUtil.tryToSetDeviceChannelStatusAndNotify(vertx, accessPointId, /* deviceAddress */accessPointId,
				0, parameterMap);
	}

	/**
	 * Generates a random ID that is used as request ID in the eventbus communication.
	 */
	public static int nextRequestID() {
		// Values run from 0 to Integer.MAX_VALUE - 1 and may repeat.
		return reqRandom.nextInt(Integer.MAX_VALUE);
	}

}
