package de.eq3.cbcs.server.core.interfacedefinition.outputs;

import de.eq3.cbcs.devicemanagement.HMIPDeviceFirmwareLiveUpdateState;

/**
 * Published on "/rfd/access.point/report/version/event" when a live server updateable device
 * reports the firmware version available to it: the version and live server update state
 * before and after the report.
 */
public class AccessPointReportAvailableVersionEvent {

	public String accessPointId;

	public String deviceId;

	public int oldAvailableVersion;

	public int availableVersion;

	public HMIPDeviceFirmwareLiveUpdateState oldLiveServerUpdateState;

	public HMIPDeviceFirmwareLiveUpdateState liveServerUpdateState;

	/**
	 * Takes the values before and after in pairs, so a listener can tell whether the version, the
	 * state, or both changed.
	 */
	public AccessPointReportAvailableVersionEvent(String accessPointId, String deviceId, int oldAvailableVersion, int availableVersion,
			HMIPDeviceFirmwareLiveUpdateState oldLiveServerUpdateState, HMIPDeviceFirmwareLiveUpdateState liveServerUpdateState) {
		this.accessPointId = accessPointId;
		this.deviceId = deviceId;
		this.oldAvailableVersion = oldAvailableVersion;
		this.availableVersion = availableVersion;
		this.oldLiveServerUpdateState = oldLiveServerUpdateState;
		this.liveServerUpdateState = liveServerUpdateState;
	}
}
