package de.eq3.cbcs.server.core.devicemanagement;

import de.eq3.cbcs.devicemanagement.HMIPDevice;
import de.eq3.cbcs.devicemanagement.IAccessPoint;

import io.vertx.core.shareddata.Shareable;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An access point as kept in the shared map "devicemanagement.hmip.accesspoints" under its id:
 * its id (SGTIN), its radio address (upper-case hex), the devices reached through it, its own
 * device and its last duty cycle and carrier sense values.
 */
public class ShareableHMIPAccessPoint implements IAccessPoint, Shareable {

	private final String id;

	private final String address;

	private final int webSocketProtocolVersion;

	private final boolean carrierSenseSupported;

	/**
	 * A concurrent map, because the shared local map holds this Shareable object itself and every
	 * verticle reaches the same instance.
	 */
	private final Map<String, HMIPDevice> devices = new ConcurrentHashMap<>();

	/**
	 * These fields are volatile so a value set on one event loop thread is seen on the others.
	 */
	private volatile HMIPDevice accessPointDevice;

	/**
	 * Null until a value is set.
	 */
	private volatile Float dutyCycle;

	private volatile Float carrierSense;

	public ShareableHMIPAccessPoint(String id, String address, int webSocketProtocolVersion, boolean carrierSenseSupported) {
		this.id = id;
		this.address = address;
		this.webSocketProtocolVersion = webSocketProtocolVersion;
		this.carrierSenseSupported = carrierSenseSupported;
	}

	@Override
	public String getID() {
		return id;
	}

	public String getAddress() {
		return address;
	}

	public boolean isWebSocketProtocolVersionFourOrGreater() {
		return webSocketProtocolVersion >= 4;
	}

	public boolean supportsCarrierSense() {
		return carrierSenseSupported;
	}

	/**
	 * Adds (or replaces, by id) a device reached through this access point.
	 */
	public void addDevice(HMIPDevice device) {
		// The back reference is set before the device becomes visible in the map.
		device.setAccessPoint(this);
		devices.put(device.getID(), device);
	}

	public Collection<HMIPDevice> getDevices() {
		// A read-only live view: later adds show through, and iterating it while the map changes
		// does not throw.
		return Collections.unmodifiableCollection(devices.values());
	}

	/**
	 * The access point's own device (its id is the access point's), not among its devices.
	 */
	public HMIPDevice getAccessPointDevice() {
		return accessPointDevice;
	}

	public void setAccessPointDevice(HMIPDevice accessPointDevice) {
		// A null device throws here before the field changes.
		accessPointDevice.setAccessPoint(this);
		this.accessPointDevice = accessPointDevice;
	}

	public Float getDutyCycle() {
		return dutyCycle;
	}

	public void setDutyCycle(Float dutyCycle) {
		this.dutyCycle = dutyCycle;
	}

	public Float getCarrierSense() {
		return carrierSense;
	}

	public void setCarrierSense(Float carrierSense) {
		this.carrierSense = carrierSense;
	}
}
