package de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects;

/**
 * Asks to create the compound of the given primary access point.
 */
public class AccessPointCompoundManagementInitRequest {

	/**
	 * Public and unset by default, so a request without it carries null.
	 */
	public String primaryAccessPointId;
}
