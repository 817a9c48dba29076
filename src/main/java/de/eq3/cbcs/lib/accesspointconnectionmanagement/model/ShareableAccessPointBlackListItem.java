package de.eq3.cbcs.lib.accesspointconnectionmanagement.model;

import io.vertx.core.shareddata.Shareable;

/**
 * An entry of the black list of access points that may not connect, with the reason why.
 */
public class ShareableAccessPointBlackListItem implements Shareable {

	/**
	 * Final, because Vert.x shares a Shareable between threads without copying it.
	 */
	private final String reason;

	public ShareableAccessPointBlackListItem(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}
}
