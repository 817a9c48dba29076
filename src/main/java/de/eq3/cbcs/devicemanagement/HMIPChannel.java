/*
 * Keeps one channel's latest parameter values by parameter name, each stored with its timestamp,
 * and answers state parameter lookups from the channel's type description. The values and the link
 * partners sit in concurrent collections, so different threads can read and change them without
 * extra locking.
 */
package de.eq3.cbcs.devicemanagement;

import de.eq3.cbcs.devicedescription.ChannelDescription;
import de.eq3.cbcs.devicedescription.StateParameter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A channel built from its channel description; it holds the values of its state parameters.
 */
public class HMIPChannel implements IChannel {

	private final ChannelDescription channelDescription;

	/**
	 * Keyed by parameter name. ConcurrentHashMap does not accept null values, which is why
	 * setParameterValue removes the entry instead of storing null.
	 */
	private final Map<String, IParameterValue> values = new ConcurrentHashMap<>();

	/**
	 * getLinkPartners returns this list itself, so callers add and remove partners on it directly.
	 * Copy-on-write lets a thread iterate while another thread changes the list.
	 */
	private final List<LinkPartner> linkPartners = new CopyOnWriteArrayList<>();

	public HMIPChannel(ChannelDescription channelDescription) {
		this.channelDescription = channelDescription;
	}

	@Override
	public ChannelDescription getChannelDescription() {
		return channelDescription;
	}

	@Override
	public StateParameter getStateParameter(String name) {
		return channelDescription.getChannelTypeDescription().getStateParameter(name);
	}

	@Override
	public IParameterValue getParameterValue(String name) {
		return values.get(name);
	}

	/**
	 * Stores the value; a null value removes the stored one.
	 */
	@Override
	public void setParameterValue(String name, long timestamp, Object value) {
		if (value == null) {
			values.remove(name);
		} else {
			values.put(name, new ParameterValue(timestamp, value));
		}
	}

	@Override
	public List<LinkPartner> getLinkPartners() {
		return linkPartners;
	}
}
