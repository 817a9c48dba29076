package de.eq3.cbcs.devicemanagement;

import de.eq3.cbcs.devicedescription.ChannelDescription;
import de.eq3.cbcs.devicedescription.StateParameter;

import java.util.List;

/**
 * A channel of a device: its description, its state parameter values and its link partners.
 */
public interface IChannel {

	ChannelDescription getChannelDescription();

	/**
	 * The state parameter of that name, or null when the channel has none.
	 */
	StateParameter getStateParameter(String name);

	/**
	 * The stored value, or null when nothing or null is stored.
	 */
	IParameterValue getParameterValue(String name);

	/**
	 * The timestamp is kept with the value and returned by IParameterValue.getTimestamp.
	 */
	void setParameterValue(String name, long timestamp, Object value);

	List<LinkPartner> getLinkPartners();
}
