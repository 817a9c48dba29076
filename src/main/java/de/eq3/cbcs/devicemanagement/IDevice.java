package de.eq3.cbcs.devicemanagement;

import de.eq3.cbcs.devicedescription.DeviceType;
import de.eq3.cbcs.devicedescription.HMIPDeviceDescription;
import de.eq3.cbcs.protocol.hmip.networkmanagement.ListenerMode;

import java.util.List;

/**
 * A device behind an access point: its id (SGTIN), its radio address (upper-case hex), its type
 * and channels, and the state the server keeps of it.
 */
public interface IDevice {

	String getID();

	String getAddress();

	DeviceType getDeviceType();

	HMIPDeviceDescription getDeviceDescription();

	/**
	 * The channel with that index, or null when the device has none.
	 */
	IChannel getChannel(int index);

	/**
	 * getChannel matches the channel description's index, not the position in this list.
	 */
	List<IChannel> getChannelList();

	boolean isAnyTransmissionPending();

	/**
	 * Counts configuration transmissions only; isAnyTransmissionPending also counts data
	 * transmissions.
	 */
	boolean isAnyConfigurationTransmissionPending();

	ListenerMode getListenerMode();

	InclusionState getInclusionState();

	void setInclusionState(InclusionState inclusionState);

	/**
	 * False while channel 0 reports the device unreachable (UNREACH true).
	 */
	boolean isReachable();

	void setSecurityCounter(int securityCounter);

	void setLastCyclicInfoTelegramTimestamp(long timestamp);
}
