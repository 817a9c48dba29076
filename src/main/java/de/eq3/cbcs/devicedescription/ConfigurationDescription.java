package de.eq3.cbcs.devicedescription;

import java.util.List;

/**
 * The configuration parameters of one part of a device, e.g. those its service reports carry.
 */
public class ConfigurationDescription {

	private final List<ConfigurationParameter> parameters;

	public ConfigurationDescription(List<ConfigurationParameter> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Returns the list given to the constructor, so changes to it change this description.
	 */
	public List<ConfigurationParameter> getParameters() {
		return parameters;
	}
}
