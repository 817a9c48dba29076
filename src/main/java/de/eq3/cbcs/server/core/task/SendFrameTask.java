package de.eq3.cbcs.server.core.task;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.AccessPointCompoundInformation;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.OutgoingAccessPointFrameRequest;
import de.eq3.cbcs.protocol.hmip.IHomeMaticIPFrame;
import de.eq3.cbcs.protocol.hmip.networkmanagement.ListenerMode;
import de.eq3.cbcs.transaction.task.TargetInterface;
import de.eq3.cbcs.transaction.task.Task;

import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.ReplyException;
import io.vertx.core.eventbus.ReplyFailure;
import io.vertx.core.json.JsonObject;

import java.nio.ByteBuffer;

/**
 * Sends a frame through the active access point of the compound: the data is the task id (4
 * bytes), the listener mode and the frame bytes. The access point's identified response with the
 * task id finishes the task; a refused send fails it.
 */
public class SendFrameTask extends Task {

	private final IHomeMaticIPFrame frame;

	private final ListenerMode listenerMode;

	public SendFrameTask(IHomeMaticIPFrame frame, ListenerMode listenerMode) {
		this.frame = frame;
		this.listenerMode = listenerMode;
	}

	@Override
	public TargetInterface getTargetInterface() {
		// Only wired listeners use the wired interface; every other mode goes by radio.
		return listenerMode == ListenerMode.PERMANENT_LISTENER_WIRED ? TargetInterface.WIRED : TargetInterface.RADIO;
	}

	@Override
	protected void execute(Vertx vertx, String accessPointId, Handler<String> failed) {
		AccessPointCompoundInformation compound = vertx.sharedData()
				.<String, AccessPointCompoundInformation>getLocalMap("shared.map.accesspointid.compoundinformation").get(accessPointId);
		// Without an active connection the request names the access point itself, and the relay
		// refuses it.
		String connectedAccessPointId = compound != null && compound.getActiveAccessPointSGTIN() != null
				? compound.getActiveAccessPointSGTIN() : accessPointId;
		byte[] frameBytes = frame.getBytes();
		// Layout: the 4-byte big-endian task id, the 1-byte listener mode ordinal, then the frame.
		// For example, task 7 with BURST_LISTENER starts 00 00 00 07 02.
		byte[] data = ByteBuffer.allocate(5 + frameBytes.length).putInt(getId()).put((byte) listenerMode.ordinal()).put(frameBytes).array();
		// The relay replies only when it refuses the frame, so a timeout means it was sent.
		vertx.eventBus().send("access.point.outgoing.raw", JsonObject.mapFrom(new OutgoingAccessPointFrameRequest(connectedAccessPointId, data)), reply -> {
			// Any failure other than a timeout, such as no handler or a recipient failure, fails
			// the task; success comes only with the identified response.
			if (reply.failed() && ((ReplyException) reply.cause()).failureType() != ReplyFailure.TIMEOUT) {
				failed.handle(reply.cause().getMessage());
			}
		});
	}
}
