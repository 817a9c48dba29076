package de.eq3.cbcs.devicedescription;

import java.util.List;

/**
 * What a kind of device has: its channels and the parameters of its service reports.
 */
public class HMIPDeviceDescription {

	private final List<ChannelDescription> channelDescriptions;

	private final ConfigurationDescription serviceDescription;

	/**
	 * Both are stored by reference, without copying and without a null check.
	 */
	public HMIPDeviceDescription(List<ChannelDescription> channelDescriptions, ConfigurationDescription serviceDescription) {
		this.channelDescriptions = channelDescriptions;
		this.serviceDescription = serviceDescription;
	}

	public List<ChannelDescription> getChannelDescriptions() {
		return channelDescriptions;
	}

	public ConfigurationDescription getServiceDescription() {
		return serviceDescription;
	}
}
