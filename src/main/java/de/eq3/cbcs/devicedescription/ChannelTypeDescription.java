package de.eq3.cbcs.devicedescription;

import java.util.Map;

/**
 * A kind of channel with the state parameters it has, keyed by parameter name.
 */
public class ChannelTypeDescription {

	private final ChannelType channelType;

	private final Map<String, StateParameter> stateParameters;

	public ChannelTypeDescription(ChannelType channelType, Map<String, StateParameter> stateParameters) {
		this.channelType = channelType;
		this.stateParameters = stateParameters;
	}

	public ChannelType getChannelType() {
		return channelType;
	}

	public StateParameter getStateParameter(String name) {
		// Null when no parameter has that name; the map is kept by reference, not copied.
		return stateParameters.get(name);
	}
}
