package de.eq3.cbcs.devicedescription;

/**
 * One entry of the device type table: a kind of device of a manufacturer, valid from a firmware
 * version on (packed as major &lt;&lt; 16 | minor &lt;&lt; 8 | patch), with its description.
 */
public class DeviceType {

	private final int id;

	private final String label;

	/**
	 * Packing lets versions compare as plain ints while each part stays below 256: 1.4.2 is
	 * 0x010402 (66562), above 1.3.9 (0x010309).
	 */
	private final int firmwareVersion;

	private final boolean liveServerUpdateable;

	private final HMIPDeviceDescription deviceDescription;

	public DeviceType(int id, String label, int firmwareVersion, boolean liveServerUpdateable,
			HMIPDeviceDescription deviceDescription) {
		this.id = id;
		this.label = label;
		this.firmwareVersion = firmwareVersion;
		this.liveServerUpdateable = liveServerUpdateable;
		this.deviceDescription = deviceDescription;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public int getFirmwareVersion() {
		return firmwareVersion;
	}

	public boolean isLiveServerUpdateable() {
		return liveServerUpdateable;
	}

	public HMIPDeviceDescription getDeviceDescription() {
		return deviceDescription;
	}
}
