package de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.AccessPointCompoundInformation;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.AccessPointCompoundManagementAddRequest;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.AccessPointCompoundManagementAddedEvent;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.AccessPointCompoundManagementInitRequest;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.AccessPointCompoundManagementRemoveRequest;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.transfer.objects.AccessPointCompoundManagementRemovedEvent;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.Handler;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;

/**
 * This class manages all compounds of access points.
 * It is responsible for connecting access point groups with compound information such as primary access point.
 */
public class AccessPointCompoundManagementHandler extends AbstractVerticle
{
    private IEQ3Logger logger = EQ3LoggerFactory.getLogger(getClass());


    /**
     * Shared with the connection handler, the frame handler and the watchdog under the same name.
     * Every member of a compound is mapped to the same information object, so a change made
     * through one key is seen through all of them.
     */
    private LocalMap<String, AccessPointCompoundInformation> accessPointIdToCompoundInformationMap;

    @Override
    public void start() throws Exception
    {
        super.start();

        accessPointIdToCompoundInformationMap = vertx.sharedData().getLocalMap("shared.map.accesspointid.compoundinformation");

        vertx.eventBus().consumer("/rfd/access.point/compound.management/init/request", initCompoundHandler);

        vertx.eventBus().consumer("/rfd/access.point/compound.management/add/request", addMemberToCompoundHandler);

        vertx.eventBus().consumer("/rfd/access.point/compound.management/remove/request", removeMemberFromCompoundHandler);
    }

    /**
     * This handler receives requests to create new compounds.
     * The compound information of the given primary access point is (re)created and stored in the shared map.
     */
    Handler<Message<JsonObject>> initCompoundHandler = message ->
    {
        AccessPointCompoundManagementInitRequest initRequest = message.body().mapTo(AccessPointCompoundManagementInitRequest.class);

        AccessPointCompoundInformation accessPointCompoundInformation = new AccessPointCompoundInformation(initRequest.primaryAccessPointId);

        // Put replaces any earlier entry for this id. The members of the compound it headed are
        // moved to the new object with it, so the compound keeps one state.
        AccessPointCompoundInformation oldCompoundInformation = accessPointIdToCompoundInformationMap.put(initRequest.primaryAccessPointId, accessPointCompoundInformation);
        if (oldCompoundInformation != null && initRequest.primaryAccessPointId.equals(oldCompoundInformation.getPrimaryAccessPointId()))
        {
            accessPointIdToCompoundInformationMap.replaceAll((accessPointId, compoundInformation) -> compoundInformation == oldCompoundInformation ? accessPointCompoundInformation : compoundInformation);
        }

        logger.info("AP {}: Accesspoint compound management - created new compound information for access point {}", initRequest.primaryAccessPointId, initRequest.primaryAccessPointId);

        message.reply(true);
    };

    /**
     * This handler receives requests to add new secondary access points to an existing compound.
     * The added event is published with a delay, after the new combination has been made known via the shared map.
     */
    Handler<Message<JsonObject>> addMemberToCompoundHandler = message ->
    {
        AccessPointCompoundManagementAddRequest addRequest = message.body().mapTo(AccessPointCompoundManagementAddRequest.class);

        // get a references to the given compound
        AccessPointCompoundInformation accessPointCompoundInformation = accessPointIdToCompoundInformationMap.get(addRequest.primaryAccessPointId);

        // Without an initialised primary the request is dropped and the sender gets a failure.
        if (accessPointCompoundInformation == null)
        {
            message.fail(1, "compound not initialised");
            return;
        }

        // add the new access point to the same compound
        accessPointIdToCompoundInformationMap.put(addRequest.compoundMemberAccessPointId, accessPointCompoundInformation);

        // publish the new mapping after one second
        vertx.setTimer(1000, event -> {

            // The member is stored before the timer fires, so listeners of the added event can
            // already find it in the shared map.
            AccessPointCompoundManagementAddedEvent addedEvent = new AccessPointCompoundManagementAddedEvent(addRequest.compoundMemberAccessPointId, addRequest.primaryAccessPointId);
            vertx.eventBus().publish("/rfd/access.point/compound.management/added/event", JsonObject.mapFrom(addedEvent));
        });

        logger.info("AP {}: Accesspoint compound management - added new compound member with access point id {}", addRequest.primaryAccessPointId, addRequest.compoundMemberAccessPointId);
        message.reply(null);
    };

    /**
     * This handler receives requests to remove access points from a compound.
     * When the removed access point is the one that currently has the active connection, the connection will be terminated after publishing the removed event.
     */
    Handler<Message<JsonObject>> removeMemberFromCompoundHandler = message ->
    {
        AccessPointCompoundManagementRemoveRequest removeRequest = message.body().mapTo(AccessPointCompoundManagementRemoveRequest.class);

        // remove the specified access point out of the compound
        AccessPointCompoundInformation accessPointCompoundInformation = accessPointIdToCompoundInformationMap.remove(removeRequest.compoundMemberAccessPointId);

        // publish compound change
        AccessPointCompoundManagementRemovedEvent removedEvent = new AccessPointCompoundManagementRemovedEvent(removeRequest.compoundMemberAccessPointId, removeRequest.primaryAccessPointId);
        // The removed event is published even when neither key was known. The handler never
        // replies to the request.
        vertx.eventBus().publish("/rfd/access.point/compound.management/removed/event", JsonObject.mapFrom(removedEvent));

        logger.info("AP {}: Accesspoint compound management - removed compound member with access point id {}", removeRequest.primaryAccessPointId, removeRequest.compoundMemberAccessPointId);

        if (accessPointCompoundInformation == null)
        {
            accessPointCompoundInformation = accessPointIdToCompoundInformationMap.get(removeRequest.primaryAccessPointId);

            if (accessPointCompoundInformation == null)
            {
                return;
            }
        }

        // check if the removed access point was the one that currently has the active connection.
        if (removeRequest.compoundMemberAccessPointId.equals(accessPointCompoundInformation.getActiveAccessPointSGTIN()))
        {
            logger.info("AP {}: Accesspoint compound management - removed compound member had the active connection, will force disconnect", removeRequest.primaryAccessPointId);

            AccessPointConnectionHandler.terminateConnection(accessPointCompoundInformation.getActiveAccessPointSGTIN(), accessPointCompoundInformation.getActiveAccessPointHandlerId(), vertx);

            // Clearing the active fields lets another member of the same compound pass the
            // active-connection check on its next connect.
            accessPointCompoundInformation.setActiveAccessPointHandlerId(null);
            accessPointCompoundInformation.setActiveAccessPointSGTIN(null);
        }
    };

}
