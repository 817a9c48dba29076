/*
 * Represents one device as the server tracks it. It holds the fixed identity (id, address, type,
 * description), one channel per channel description, created in the constructor, and changeable
 * per-device state such as inclusion, transmission flags, counters and firmware update states.
 * getChannel finds a channel by its description index, and reachability comes from the UNREACH
 * value stored on channel 0. The changeable state fields are volatile, so a write on one thread is
 * seen by later reads on another.
 */
package de.eq3.cbcs.devicemanagement;

import de.eq3.cbcs.devicedescription.ChannelDescription;
import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.devicedescription.HMIPDeviceDescription;
import de.eq3.cbcs.protocol.hmip.networkmanagement.ListenerMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A device built from its type's description: one channel per channel description.
 */
public class HMIPDevice implements IDevice {

	private final String id;

	private final String address;

	private final DeviceType deviceType;

	private final HMIPDeviceDescription deviceDescription;

	/**
	 * Filled only in the constructor and not changed afterwards, so reads of this plain ArrayList
	 * need no locking. getChannelList hands out a read-only view of it.
	 */
	private final List<IChannel> channels = new ArrayList<>();

	private volatile IAccessPoint accessPoint;

	private volatile InclusionState inclusionState = InclusionState.TO_BE_INCLUDED;

	private final ListenerMode listenerMode = ListenerMode.PERMANENT_LISTENER;

	/**
	 * Transmissions waiting for the device; the part of the backend that queues them is not part
	 * of this program.
	 */
	private volatile boolean dataTransmissionPending;

	private volatile boolean configurationTransmissionPending;

	private volatile int securityCounter;

	private volatile long lastCyclicInfoTelegramTimestamp;

	private volatile int availableFirmwareVersion;

	private volatile HMIPDeviceFirmwareUpdateState updateState = HMIPDeviceFirmwareUpdateState.UP_TO_DATE;

	private volatile HMIPDeviceFirmwareLiveUpdateState liveUpdateState = HMIPDeviceFirmwareLiveUpdateState.NOT_SUPPORTED;

	private volatile HMIPDeviceFirmwareLiveUpdateState liveServerUpdateState = HMIPDeviceFirmwareLiveUpdateState.NOT_SUPPORTED;

	public HMIPDevice(String id, HMIPDeviceDescription deviceDescription, String address, DeviceType deviceType) {
		this.id = id;
		this.deviceDescription = deviceDescription;
		this.address = address;
		this.deviceType = deviceType;
		// Channels keep the order of the description's channel descriptions. getChannel does not
		// depend on that order because it matches on the index.
		for (ChannelDescription channelDescription : deviceDescription.getChannelDescriptions()) {
			channels.add(new HMIPChannel(channelDescription));
		}
	}

	@Override
	public String getID() {
		return id;
	}

	@Override
	public String getAddress() {
		return address;
	}

	@Override
	public DeviceType getDeviceType() {
		return deviceType;
	}

	@Override
	public HMIPDeviceDescription getDeviceDescription() {
		return deviceDescription;
	}

	@Override
	public IChannel getChannel(int index) {
		// Matches on the description index, not on the list position. With channels 0, 1 and 3,
		// asking for 3 finds the channel at list position 2, and asking for 2 falls through to
		// null.
		for (IChannel channel : channels) {
			if (channel.getChannelDescription().getIndex() == index) {
				return channel;
			}
		}
		return null;
	}

	@Override
	public List<IChannel> getChannelList() {
		return Collections.unmodifiableList(channels);
	}

	@Override
	public boolean isAnyTransmissionPending() {
		// True when either flag is set. A device with only data pending gives true here but false
		// from isAnyConfigurationTransmissionPending.
		return dataTransmissionPending || configurationTransmissionPending;
	}

	@Override
	public boolean isAnyConfigurationTransmissionPending() {
		return configurationTransmissionPending;
	}

	@Override
	public ListenerMode getListenerMode() {
		return listenerMode;
	}

	@Override
	public InclusionState getInclusionState() {
		return inclusionState;
	}

	@Override
	public void setInclusionState(InclusionState inclusionState) {
		this.inclusionState = inclusionState;
	}

	@Override
	public boolean isReachable() {
		IChannel channelZero = getChannel(0);
		// A device with no channel 0, or with no UNREACH value stored on it, counts as reachable.
		IParameterValue unreach = channelZero == null ? null : channelZero.getParameterValue("UNREACH");
		// Only a stored Boolean.TRUE makes the device unreachable. A stored false or a value that
		// is not a Boolean leaves it reachable.
		return unreach == null || !Boolean.TRUE.equals(unreach.getValue());
	}

	@Override
	public void setSecurityCounter(int securityCounter) {
		this.securityCounter = securityCounter;
	}

	@Override
	public void setLastCyclicInfoTelegramTimestamp(long timestamp) {
		this.lastCyclicInfoTelegramTimestamp = timestamp;
	}

	/**
	 * The access point the device is reached through, set when the device is added to it.
	 */
	public IAccessPoint getAccessPoint() {
		return accessPoint;
	}

	public void setAccessPoint(IAccessPoint accessPoint) {
		this.accessPoint = accessPoint;
	}

	public int getAvailableFirmwareVersion() {
		return availableFirmwareVersion;
	}

	public void setAvailableFirmwareVersion(int availableFirmwareVersion) {
		this.availableFirmwareVersion = availableFirmwareVersion;
	}

	public HMIPDeviceFirmwareUpdateState getUpdateState() {
		return updateState;
	}

	public HMIPDeviceFirmwareLiveUpdateState getLiveUpdateState() {
		return liveUpdateState;
	}

	public HMIPDeviceFirmwareLiveUpdateState getLiveServerUpdateState() {
		return liveServerUpdateState;
	}

	public void setLiveServerUpdateState(HMIPDeviceFirmwareLiveUpdateState liveServerUpdateState) {
		this.liveServerUpdateState = liveServerUpdateState;
	}
}
