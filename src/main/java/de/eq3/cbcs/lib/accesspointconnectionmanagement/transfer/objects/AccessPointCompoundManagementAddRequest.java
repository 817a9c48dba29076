package de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects;

/**
 * Asks to add a member to the compound of the given primary access point.
 */
public class AccessPointCompoundManagementAddRequest {

	/**
	 * The access point to add; primaryAccessPointId names the compound.
	 */
	public String compoundMemberAccessPointId;

	public String primaryAccessPointId;
}
