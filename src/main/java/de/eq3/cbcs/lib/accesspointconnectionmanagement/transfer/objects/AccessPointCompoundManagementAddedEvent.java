package de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects;

/**
 * Tells that a member was added to the compound of the given primary access point.
 */
public class AccessPointCompoundManagementAddedEvent {

	public String compoundMemberAccessPointId;

	public String primaryAccessPointId;

	/**
	 * The no-argument constructor leaves both ids null until assigned.
	 */
	public AccessPointCompoundManagementAddedEvent() {
	}

	/**
	 * The member comes first and the primary second. Both are Strings, so a swap still compiles.
	 */
	public AccessPointCompoundManagementAddedEvent(String compoundMemberAccessPointId, String primaryAccessPointId) {
		this.compoundMemberAccessPointId = compoundMemberAccessPointId;
		this.primaryAccessPointId = primaryAccessPointId;
	}
}
