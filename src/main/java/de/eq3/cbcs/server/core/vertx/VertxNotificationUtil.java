package de.eq3.cbcs.server.core.vertx;

import de.eq3.cbcs.devicemanagement.HMIPDevice;
import de.eq3.cbcs.devicemanagement.IChannel;
import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.devicemanagement.IParameterValue;
import de.eq3.cbcs.devicemanagement.util.DeviceAddressingUtil;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.vertx.eventbus.dto.notification.AccessPointDutyCycleNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.BackendNotificationType;
import de.eq3.cbcs.vertx.eventbus.dto.notification.DeviceChannelValuesNotificationDTO;

import io.vertx.core.Vertx;
import io.vertx.core.shareddata.LocalMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stores values the server learns outside of device frames in the device model and publishes
 * what changed on "backend.notification.hmip".
 */
public class VertxNotificationUtil {

	private static final String NOTIFICATION_ADDRESS = "backend.notification.hmip";

	/**
	 * Sets the given values on a channel of a device of the access point (the access point's id as
	 * the device address names its own device) and publishes those that changed. Values of
	 * parameters the channel does not have are ignored; an unknown access point, device or
	 * channel sets nothing.
	 */
	public static void tryToSetDeviceChannelStatusAndNotify(Vertx vertx, String accessPointId, String deviceAddress,
			int channelIndex, Map<String, Object> values) {
		LocalMap<String, ShareableHMIPAccessPoint> accessPointMap = vertx.sharedData().getLocalMap("devicemanagement.hmip.accesspoints");
		ShareableHMIPAccessPoint accessPoint = accessPointMap.get(accessPointId);
		// Each lookup runs only if the previous one found something, so a missing access point,
		// device or channel all end at the channel check.
		IDevice device = accessPoint == null ? null : DeviceAddressingUtil.getDeviceForAddress(accessPoint, deviceAddress);
		IChannel channel = device == null ? null : device.getChannel(channelIndex);
		if (channel == null) {
			return;
		}
		// All values set in one call share one timestamp.
		long timestamp = System.currentTimeMillis();
		Map<String, Object> changedValues = new HashMap<>();
		values.forEach((name, value) -> {
			// Names that are not state parameters of the channel are skipped without notice.
			if (channel.getStateParameter(name) != null) {
				IParameterValue oldValue = channel.getParameterValue(name);
				// The value is stored even when unchanged, so its timestamp moves on; only the
				// notification is limited to changes.
				channel.setParameterValue(name, timestamp, value);
				// An absent old value counts as null, so a first null value is not reported as a
				// change.
				if (!Objects.equals(oldValue == null ? null : oldValue.getValue(), value)) {
					changedValues.put(name, value);
				}
			}
		});
		if (!changedValues.isEmpty()) {
			DeviceChannelValuesNotificationDTO notification = new DeviceChannelValuesNotificationDTO(accessPointId,
					device.getID(), channelIndex, "event", -1, BackendNotificationType.RECEIVED_STATUS_DATA, changedValues);
			vertx.eventBus().publish(NOTIFICATION_ADDRESS, notification.toJson());
		}
	}

	/**
	 * Stores the access point's own duty cycle (null keeps the stored one) and publishes the
	 * aggregated duty cycle: the highest of the access point's and the DUTY_CYCLE_LEVEL values of
	 * its devices' channels. Nothing is published while none of them is known.
	 */
	public static void setAndNotifyAggregatedAccessPointDutyCycleValue(Vertx vertx, Float dutyCycle,
			ShareableHMIPAccessPoint accessPoint) {
		if (accessPoint == null) {
			return;
		}
		if (dutyCycle != null) {
			accessPoint.setDutyCycle(dutyCycle);
		}
		Float aggregated = accessPoint.getDutyCycle();
		for (HMIPDevice device : accessPoint.getDevices()) {
			for (IChannel channel : device.getChannelList()) {
				IParameterValue value = channel.getParameterValue("DUTY_CYCLE_LEVEL");
				// DUTY_CYCLE_LEVEL values must be Numbers. When the access point has no duty
				// cycle, the first channel value seeds the maximum; for example, access point 20
				// with channels 35 and 10 publishes 35.
				if (value != null && (aggregated == null || ((Number) value.getValue()).floatValue() > aggregated)) {
					aggregated = ((Number) value.getValue()).floatValue();
				}
			}
		}
		if (aggregated != null) {
			AccessPointDutyCycleNotificationDTO notification = new AccessPointDutyCycleNotificationDTO(accessPoint.getID(),
					"event", -1, BackendNotificationType.DUTY_CYCLE_EVENT, aggregated);
			vertx.eventBus().publish(NOTIFICATION_ADDRESS, notification.toJson());
		}
	}
}
