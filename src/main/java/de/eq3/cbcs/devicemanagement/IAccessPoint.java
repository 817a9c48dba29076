package de.eq3.cbcs.devicemanagement;

/**
 * An access point that devices are reached through.
 */
public interface IAccessPoint {

	/**
	 * The access point's id, its SGTIN.
	 */
	String getID();
}
