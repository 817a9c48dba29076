package de.eq3.cbcs.devicemanagement;

/**
 * A link of a channel to a partner; a central device link leads to the server itself.
 */
public class LinkPartner {

	/**
	 * Fixed at construction, so a partner never changes its kind.
	 */
	private final boolean centralDeviceLink;

	public LinkPartner(boolean centralDeviceLink) {
		this.centralDeviceLink = centralDeviceLink;
	}

	public boolean isCentralDeviceLink() {
		return centralDeviceLink;
	}
}
