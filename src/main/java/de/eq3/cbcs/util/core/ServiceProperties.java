package de.eq3.cbcs.util.core;

/**
 * The settings of the service, read from Java system properties (e.g.
 * -DAccessPoint.WebSocket.Port=9292); a setting that is not given has the caller's default.
 */
public class ServiceProperties {

	public static int getInt(String name, int defaultValue) {
		String value = System.getProperty(name);
		// Surrounding blanks are ignored; a value that is not a number throws
		// NumberFormatException rather than using the default.
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}

	public static boolean getBool(String name, boolean defaultValue) {
		String value = System.getProperty(name);
		// Any value other than "true", in any case, reads as false.
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}
}
