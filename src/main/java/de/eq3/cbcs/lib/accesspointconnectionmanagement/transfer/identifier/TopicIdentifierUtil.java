package de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.identifier;

/**
 * The event bus addresses of the access point connection management.
 */
public class TopicIdentifierUtil {

	/**
	 * The queue on which incoming frames of access points speaking the given protocol version
	 * arrive.
	 */
	public static String getVersionedAccessPointIncomingQueue(String protocolVersion) {
		// The version string is appended unchanged, so senders and listeners must spell it alike.
		return "access.point.incoming.v" + protocolVersion;
	}
}
