package de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.AccessPointCompoundInformation;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.identifier.TopicIdentifierUtil;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.IncomingAccessPointFrameEvent;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.OutgoingAccessPointFrameRequest;
import de.eq3.cbcs.lib.accesspointwebsocketconnection.Constants;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.vertx.contract.WaitForCondition;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.Handler;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;

/**
 * This handler is responsible for relaying any messages coming from access points up to the eventbus and sending outgoing messages via direct connection with the websocket library.
 */
@WaitForCondition("backend.ready")
public class AccessPointFrameHandler extends AbstractVerticle
{
    private IEQ3Logger logger = EQ3LoggerFactory.getLogger(getClass());


    private LocalMap<String, AccessPointCompoundInformation> accessPointIdToCompoundInformationMap;

    @Override
    public void start() throws Exception
    {
        super.start();

        // init local maps
        accessPointIdToCompoundInformationMap = vertx.sharedData().getLocalMap("shared.map.accesspointid.compoundinformation");

        // register our event handler for inbound packets
        vertx.eventBus().consumer("topic.accesspoint.connection.incoming", incomingFrameHandler);

        // register a generic outgoing handler that sends frames out via the underlying lib
        vertx.eventBus().consumer("access.point.outgoing.raw", outgoingFrameHandler);
    }

    /**
     * This handler receives incoming frames.
     * All frames coming in need to be checked for their associated compound and relayed to the queue of their protocol version.
     */
    private Handler<Message<JsonObject>> incomingFrameHandler = message ->
    {
        String sgtin = message.body().getString("sgtin");
        String handlerId = message.body().getString("handlerId");
        String protocolVersion = message.body().getString("protocolVersion");

        // Fields taken from the websocket library's incoming event. The frame bytes come from the
        // JSON binary field named "data".
        byte[] frameData = message.body().getBinary("data");


        AccessPointCompoundInformation compoundInformation = accessPointIdToCompoundInformationMap.get(sgtin);

        if (compoundInformation == null)
        {
            logger.warn("AP {}: HandlerId {}: incoming frame with protocol version {} was dropped because compound information was not found", sgtin, handlerId, protocolVersion);
            return;
        }

        // check if the received message really comes from the assumed active connection
        if (!sgtin.equals(compoundInformation.getActiveAccessPointSGTIN()) || !handlerId.equals(compoundInformation.getActiveAccessPointHandlerId()))
        {
            logger.warn("AP {}: HandlerId {}: incoming frame with protocol version {} was dropped because connection is not verified", sgtin, handlerId, protocolVersion);
            return;
        }

        // update the monitor timestamp used by the watchdog
        compoundInformation.setLastIncomingTimestamp(System.currentTimeMillis());

        IncomingAccessPointFrameEvent incomingAccessPointFrameEvent = new IncomingAccessPointFrameEvent(sgtin, frameData, compoundInformation.getPrimaryAccessPointId());
        // Frames are routed by the protocol version of this frame's connection, and the compound's
        // primary id is attached.
        vertx.eventBus().send(TopicIdentifierUtil.getVersionedAccessPointIncomingQueue(protocolVersion), JsonObject.mapFrom(incomingAccessPointFrameEvent));
    };

    /**
     * This handler receives outgoing requests for sending frames through a connected access point.
     * In order to prevent sending packets to stale access points the request contains the sgtin of the access point that needs to be queried to check if it is still the active one.
     */
    private Handler<Message<JsonObject>> outgoingFrameHandler = message ->
    {
        OutgoingAccessPointFrameRequest outgoingFrameDTO = message.body().mapTo(OutgoingAccessPointFrameRequest.class);

        AccessPointCompoundInformation compoundInformation = accessPointIdToCompoundInformationMap.get(outgoingFrameDTO.connectedAccessPointId);

        if (compoundInformation == null)
        {
            // Failure code 1 is used for every rejection reason, so a caller can tell them apart
            // only by the message text.
            message.fail(1, "Could not send Frame - Could not find connection information");
            return;
        }

        if (compoundInformation.getActiveAccessPointSGTIN() == null)
        {
            message.fail(1, "Could not send Frame - No active connection found");
            // no active access point information => no active connection
            return;
        }

        // The request's access point must still be the active one. This stops frames from going to
        // a member after the compound has switched its active access point.
        if (false == compoundInformation.getActiveAccessPointSGTIN().equals(outgoingFrameDTO.connectedAccessPointId))
        {
            // sgtins do not match
            message.fail(1, "Could not send Frame - Connected AccessPoint does not match expected connected AccessPoint");
            return;
        }

        JsonObject frameData = new JsonObject();
        frameData.put("data", outgoingFrameDTO.frameData);

        // The handler id in the topic targets the exact accepted socket. This handler never
        // replies on success.
        vertx.eventBus().send(Constants.createOutgoingTopic(compoundInformation.getActiveAccessPointSGTIN(), compoundInformation.getActiveAccessPointHandlerId()), frameData);
    };


}
