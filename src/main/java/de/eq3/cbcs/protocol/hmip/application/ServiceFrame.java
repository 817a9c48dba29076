package de.eq3.cbcs.protocol.hmip.application;

/**
 * A service frame from a device: a report of the given service type with its raw data.
 */
public class ServiceFrame extends ApplicationFrame {

	private final ServiceType serviceType;

	private final byte[] serviceData;

	public ServiceFrame(ApplicationHeader header, ServiceType serviceType, byte[] serviceData) {
		super(header);
		this.serviceType = serviceType;
		// The array passed in is held as is, not copied; how its bytes read depends on the service
		// type.
		this.serviceData = serviceData;
	}

	public ServiceType getServiceType() {
		return serviceType;
	}

	public byte[] getServiceData() {
		return serviceData;
	}
}
