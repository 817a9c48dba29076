package de.eq3.cbcs.server.core.internal;

import de.eq3.cbcs.devicemanagement.IDevice;
import de.eq3.cbcs.devicemanagement.InclusionState;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.vertx.dto.persistence.PersistenceCommandType;
import de.eq3.cbcs.server.core.vertx.dto.persistence.PersistenceDeviceCommandDTO;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;

import io.vertx.core.Vertx;

/**
 * Completes the inclusion of a device at an access point once the device shows it is included
 * (e.g. by a secured frame): marks it INCLUDED and asks the persistence to save it.
 */
public class InclusionHandling {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(InclusionHandling.class);

	public static void handleDeviceIncluded(ShareableHMIPAccessPoint accessPoint, IDevice device, Vertx vertx, String reason) {
		logger.info("AP {}: Device {} included: {}", accessPoint.getID(), device.getID(), reason);
		// The state is set first because the save command carries only the device id, not its
		// state.
		device.setInclusionState(InclusionState.INCLUDED);
		PersistenceDeviceCommandDTO commandDTO = new PersistenceDeviceCommandDTO(PersistenceCommandType.PERSISTENCE_COMMAND_SAVE_DEVICE,
				device.getID());
		// Sent with send, not publish, so only one consumer of "persistence.hmip" gets it, and no
		// reply is awaited.
		vertx.eventBus().send("persistence.hmip", commandDTO.toJson());
	}
}
