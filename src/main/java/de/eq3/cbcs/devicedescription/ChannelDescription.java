package de.eq3.cbcs.devicedescription;

/**
 * One channel of a device description: its index and its channel type description.
 */
public class ChannelDescription {

	/**
	 * Position of the channel within its device; no range is checked here.
	 */
	private final int index;

	private final ChannelTypeDescription channelTypeDescription;

	public ChannelDescription(int index, ChannelTypeDescription channelTypeDescription) {
		this.index = index;
		this.channelTypeDescription = channelTypeDescription;
	}

	public int getIndex() {
		return index;
	}

	public ChannelTypeDescription getChannelTypeDescription() {
		return channelTypeDescription;
	}
}
