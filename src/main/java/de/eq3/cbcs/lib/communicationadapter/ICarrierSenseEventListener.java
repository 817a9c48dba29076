package de.eq3.cbcs.lib.communicationadapter;

/**
 * Receives the carrier sense level an access point's radio reports.
 */
public interface ICarrierSenseEventListener {

	void carrierSenseEvent(String accessPointId, float carrierSense, boolean carrierSenseRising);
}
