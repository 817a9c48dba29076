package de.eq3.cbcs.devicemanagement;

/**
 * Where a device stands in its inclusion at an access point.
 */
public enum InclusionState {
	/**
	 * TO_BE_INCLUDED is the state a new HMIPDevice starts in.
	 */
	TO_BE_INCLUDED,
	INCLUDED,
	TO_BE_EXCLUDED
}
