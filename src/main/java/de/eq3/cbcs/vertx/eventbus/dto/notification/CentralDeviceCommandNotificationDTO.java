/*
 * Built empty through the inherited no-argument constructor and filled by setters and
 * putDeviceParameter; toJson appends sequence number, channel, command type and a nested parameter
 * object to the device notification JSON, and toString returns that JSON encoded as text.
 */
package de.eq3.cbcs.vertx.eventbus.dto.notification;

import java.util.HashMap;
import java.util.Map;

import io.vertx.core.json.JsonObject;

/**
 * A command that a device sent to a central link (a key press, a level or a direct execution),
 * published on "central.device.command.subsystems" with its parameters.
 */
public class CentralDeviceCommandNotificationDTO extends DeviceNotificationDTO {

	private int applicationSequenceNumber;

	private int channelIndex;

	private CentralDeviceCommandType centralDeviceCommandType;

	/**
	 * Parameters keyed by name; putting a name a second time replaces its earlier value.
	 */
	private final Map<String, Object> deviceParameters = new HashMap<>();

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setApplicationSequenceNumber(int applicationSequenceNumber) {
		this.applicationSequenceNumber = applicationSequenceNumber;
	}

	public int getChannelIndex() {
		return channelIndex;
	}

	public void setChannelIndex(int channelIndex) {
		this.channelIndex = channelIndex;
	}

	public CentralDeviceCommandType getCentralDeviceCommandType() {
		return centralDeviceCommandType;
	}

	public void setCentralDeviceCommandType(CentralDeviceCommandType centralDeviceCommandType) {
		this.centralDeviceCommandType = centralDeviceCommandType;
	}

	public void putDeviceParameter(String parameterName, Object value) {
		deviceParameters.put(parameterName, value);
	}

	@Override
	public JsonObject toJson() {
		// The command type must be set before this call, since its name is read without a null
		// check; the parameter map is copied, so parameters put later do not appear in a
		// JsonObject already returned.
		return super.toJson().put("applicationSequenceNumber", applicationSequenceNumber)
				.put("channelIndex", channelIndex)
				.put("centralDeviceCommandType", centralDeviceCommandType.name())
				.put("deviceParameters", new JsonObject(new HashMap<>(deviceParameters)));
	}

	@Override
	public String toString() {
		return toJson().encode();
	}
}
