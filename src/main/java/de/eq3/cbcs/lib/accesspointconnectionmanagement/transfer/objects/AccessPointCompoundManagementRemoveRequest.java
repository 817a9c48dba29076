package de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects;

/**
 * Asks to remove a member from the compound of the given primary access point.
 */
public class AccessPointCompoundManagementRemoveRequest {

	/**
	 * The member to remove; primaryAccessPointId names the compound it leaves.
	 */
	public String compoundMemberAccessPointId;

	public String primaryAccessPointId;
}
