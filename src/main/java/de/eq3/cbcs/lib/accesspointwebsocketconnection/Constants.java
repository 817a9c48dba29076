package de.eq3.cbcs.lib.accesspointwebsocketconnection;

/**
 * The event bus addresses of one websocket connection of an access point.
 */
public class Constants {

	/**
	 * The address on which the connection of the given access point and handler id is closed.
	 */
	public static String createTerminateTopic(String sgtin, String handlerId) {
		// The handler id keeps two connections of the same access point on separate addresses.
		return "topic.accesspoint.connection.terminate." + sgtin + "." + handlerId;
	}

	/**
	 * The address on which frames are written to the connection of the given access point and
	 * handler id.
	 */
	public static String createOutgoingTopic(String sgtin, String handlerId) {
		// Example: sgtin A and handler id h give topic.accesspoint.connection.outgoing.A.h.
		return "topic.accesspoint.connection.outgoing." + sgtin + "." + handlerId;
	}
}
