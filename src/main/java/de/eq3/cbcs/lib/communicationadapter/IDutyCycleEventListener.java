package de.eq3.cbcs.lib.communicationadapter;

/**
 * Receives the duty cycle an access point's radio reports.
 */
public interface IDutyCycleEventListener {

	void dutyCycleEvent(String accessPointId, float dutyCycle, boolean dutyCycleRising);
}
