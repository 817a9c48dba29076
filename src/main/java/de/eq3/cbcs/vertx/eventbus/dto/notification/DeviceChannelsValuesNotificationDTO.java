/*
 * Gathers values of several channels of one device, either a whole channel at once through the
 * second constructor or one parameter at a time through putDeviceParameter; toJson writes one
 * nested object per channel under "channels".
 */
package de.eq3.cbcs.vertx.eventbus.dto.notification;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import io.vertx.core.json.JsonObject;

/**
 * Values of several channels of one device in one message, keyed by channel index and then by
 * parameter name.
 */
public class DeviceChannelsValuesNotificationDTO extends DeviceNotificationDTO {

	/**
	 * A TreeMap, so toJson visits the channels in ascending index order, e.g. channel 0 before
	 * channel 2 whatever order they were put in.
	 */
	private final Map<Integer, Map<String, Object>> channels = new TreeMap<>();

	public DeviceChannelsValuesNotificationDTO(String accessPointId, String deviceId, String callerId, int requestId,
			BackendNotificationType notificationType) {
		super(accessPointId, deviceId, callerId, requestId, notificationType);
	}

	/**
	 * A message holding the given values of one channel.
	 */
	public DeviceChannelsValuesNotificationDTO(String accessPointId, String deviceId, int channelIndex, String callerId,
			int requestId, BackendNotificationType notificationType, Map<String, Object> values) {
		this(accessPointId, deviceId, callerId, requestId, notificationType);
		// The values are copied; later putDeviceParameter calls for this channel add to the copy,
		// not to the caller's map.
		channels.put(channelIndex, new HashMap<>(values));
	}

	public void putDeviceParameter(int channelIndex, String parameterName, Object value) {
		channels.computeIfAbsent(channelIndex, index -> new HashMap<>()).put(parameterName, value);
	}

	public Object getDeviceParameter(int channelIndex, String parameterName) {
		Map<String, Object> values = channels.get(channelIndex);
		// Null means the channel has no entry, the name is not among its values, or null was
		// stored for it.
		return values == null ? null : values.get(parameterName);
	}

	@Override
	public JsonObject toJson() {
		JsonObject channelsJson = new JsonObject();
		// Each channel index becomes a string key, e.g. channel 3 under "3", and each channel's
		// values are copied into their own object.
		channels.forEach((index, values) -> channelsJson.put(String.valueOf(index), new JsonObject(new HashMap<>(values))));
		return super.toJson().put("channels", channelsJson);
	}
}
