package de.eq3.cbcs.devicemanagement;

/**
 * A stored value of a channel parameter with the time it was set.
 */
public interface IParameterValue {

	/**
	 * Never null when stored by HMIPChannel, which removes null values.
	 */
	Object getValue();

	long getTimestamp();
}
