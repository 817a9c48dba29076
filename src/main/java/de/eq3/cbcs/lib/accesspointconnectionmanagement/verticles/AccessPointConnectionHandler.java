package de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles;

import com.codahale.metrics.JmxReporter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.SharedMetricRegistries;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.interfacedefinition.outputs.RFDAccessPointCheckConnectionEvent;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.interfacedefinition.outputs.RFDAccessPointDisconnectedEvent;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.AccessPointCompoundInformation;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.ShareableAccessPointBlackListItem;
import de.eq3.cbcs.lib.accesspointwebsocketconnection.Constants;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.vertx.contract.WaitForCondition;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.AsyncResult;
import io.vertx.core.Future;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;

import java.util.function.Function;

/**
 * This class deals with access points establishing connections.
 * Blacklisted access points will be denied connection.
 *
 * The main responsibility of this handler is to process new connections, check for duplicate connections and kicking them when neccessary.
 * In addition it keeps track of the currently connected access point informations which are needed by other handlers.
 */
@WaitForCondition("backend.ready")
public class AccessPointConnectionHandler extends AbstractVerticle
{

    private IEQ3Logger logger = EQ3LoggerFactory.getLogger(getClass());

    private LocalMap<String, AccessPointCompoundInformation> accessPointIdToCompoundInformationMap;

    private LocalMap<String, ShareableAccessPointBlackListItem> blackListAccessPointsMap;

    private MetricRegistry metricsRegistry;

    private JmxReporter jmxReporter;

    @Override
    public void start() throws Exception
    {
        super.start();

        accessPointIdToCompoundInformationMap = vertx.sharedData().getLocalMap("shared.map.accesspointid.compoundinformation");

        blackListAccessPointsMap = vertx.sharedData().getLocalMap("shared.map.accesspointid.blacklist");

        // The registry is looked up by name, so every instance of this verticle marks the same
        // meters.
        metricsRegistry = SharedMetricRegistries.getOrCreate("accesspointconnectionmanagement.metrics.registry");

        // A new JMX reporter is started on every deploy of this verticle and stopped with it.
        jmxReporter = JmxReporter.forRegistry(metricsRegistry).inDomain("de.eq3.cbcs.lib.accesspointconnectionmanagement").build();
        jmxReporter.start();

        // register for events produced by the websocket connection library and react accordingly
        vertx.eventBus().consumer("topic.accesspoint.connection.connected", connectedHandler);

        vertx.eventBus().consumer("topic.accesspoint.connection.disconnected", disconnectedHandler);

        vertx.eventBus().consumer("topic.accesspoint.connection.force.disconnect", forceDisconnectHandler);
    }

    @Override
    public void stop() throws Exception
    {
        jmxReporter.stop();
        super.stop();
    }

    /**
     * This handler is receiving connection notifications from the websocket library.
     * <p>
     * No more than one access point per compound is allowed to connect at once.
     * If more than one access point within a compound should connect, the first one will win and all other connections will be terminated.
     */
    private Handler<Message<JsonObject>> connectedHandler = message ->
    {
        // Fields taken from the websocket library's connected event. Any of them may be null if
        // the payload lacks them.
        String sgtin = message.body().getString("sgtin");
        String handlerId = message.body().getString("handlerId");
        String protocolVersion = message.body().getString("protocolVersion");

        // no matter what happens, first count the connection attempt
        metricsRegistry.meter("connection.attempts").mark();

        // wire the given checks with each other via futures - either another stage is applied (success) or the test is failed
        Future.<Void>succeededFuture()
                .compose(checkIfAccessPointIsBlackListed(sgtin, handlerId))
                .compose(checkIfAccessPointIsInPersistence(sgtin, handlerId))
                .compose(checkForActiveAccessPoint(sgtin, handlerId))
                .setHandler(allChecksCompletedResult ->
                {
                    // A failed chain needs no action here, because each failing check has already
                    // terminated the connection and marked its meter.
                    if (allChecksCompletedResult.succeeded())
                    {
                        // only when all stages were successful we accept the connection
                        AccessPointCompoundInformation compoundInformation = accessPointIdToCompoundInformationMap.get(sgtin);
                        // The connecting access point becomes active for the whole compound, since
                        // its key maps to the shared compound object.
                        compoundInformation.setActiveAccessPointSGTIN(sgtin);
                        compoundInformation.setActiveAccessPointHandlerId(handlerId);
                        compoundInformation.setActiveAccessPointProtocolVersion(protocolVersion);

                        metricsRegistry.meter("connection.succeeded").mark();

                        logger.info("AP {}: HandlerId {}: connection was accepted.", sgtin, handlerId);
                    }
                });
    };

    /**
     * This function implements the chain of responsibility pattern.
     * In pattern language this method is the concrete handler checking whether the connected access point is in the blacklist
     *
     * @param sgtin the connected accesspoint sgtin
     * @param handlerId the connected accesspoint handler id
     * @return successful completed promise when the check should continue or failed promise when the check failed which also prevents further handler from being executed
     */
    private Function<Void, Future<Void>> checkIfAccessPointIsBlackListed(final String sgtin, final String handlerId)
    {
        // The blacklist is consulted before the persistence check, so a blacklisted access point
        // never triggers a database query.
        return aVoid -> Future.future(promise ->
        {
            if (blackListAccessPointsMap.get(sgtin) == null)
            {
                promise.complete();
            }
            else
            {
                ShareableAccessPointBlackListItem blacklistItem = blackListAccessPointsMap.get(sgtin);
                logger.info("AP {}: HandlerId {}: connection was rejected because AccessPoint is blacklisted {}", sgtin, handlerId, blacklistItem.getReason().toString());

                terminateConnection(sgtin, handlerId);
                metricsRegistry.meter("connection.failed.blacklist").mark();
                promise.fail("SGTIN in black list");
            }
        });
    }

    /**
     * This function implements the chain of responsibility pattern.
     * In pattern language this method is the concrete handler checking in the db persistence whether the connected access point already exists
     *
     * @param sgtin the connected accesspoint sgtin
     * @param handlerId the connected accesspoint handler id
     * @return successful completed promise when the check should continue or failed promise when the check failed
     */
    private Function<Void, Future<Void>> checkIfAccessPointIsInPersistence(final String sgtin, final String handlerId)
    {
        // If a compound entry is already known, the database round trip is skipped.
        return aVoid -> Future.future(promise ->
        {
            // check map first
            AccessPointCompoundInformation compoundInformation = accessPointIdToCompoundInformationMap.get(sgtin);

            if (compoundInformation != null)
            {
                promise.complete();
                return;
            }

            // send off ask to eventbus and register result handler
            vertx.eventBus().send("queue.accesspoint.persistence.check", sgtin, handleAccessPointPersistenceCheckResult(sgtin, handlerId, promise));

        });
    }

    private Handler<AsyncResult<Message<Object>>> handleAccessPointPersistenceCheckResult(String sgtin, String handlerId, Future<Void> checkResultPromise)
    {
        // The inverted meaning here matters. A successful reply means the access point exists in
        // persistence, and that case is rejected. A failed reply, such as no consumer, a timeout
        // or an explicit fail, is taken as not found.
        return dbCheckResult ->
        {
            if (dbCheckResult.succeeded())
            {
                // a successful result means we found an existing access point in persistence
                logger.warn("AP {}: HandlerId {}: connection was rejected because AccessPoint exists in persistence but is not loaded", sgtin, handlerId);
                // this connection is ill-configured and thus we terminate it
                terminateConnection(sgtin, handlerId);

                metricsRegistry.meter("connection.failed.in.db").mark();

                checkResultPromise.fail("access point in Persistence");
                return;
            }

            logger.info("AP {}: HandlerId {}: AccessPoint does not exist in persistence - new compound information will be created", sgtin, handlerId);
            // Only a fresh stand-alone compound, with this access point as its own primary, is
            // created here, unless a connection attempt that waited alongside has made one.
            AccessPointCompoundInformation tempCompound = new AccessPointCompoundInformation(sgtin);
            accessPointIdToCompoundInformationMap.putIfAbsent(sgtin, tempCompound);

            checkResultPromise.complete();
        };
    }



    /**
     * This function implements the chain of responsibility pattern.
     * In pattern language this method is the concrete handler checking whether a connected access point is currently associated with an active connection.
     * Only one connection per compound at a time is allowed.
     *
     * @param sgtin the connected accesspoint sgtin
     * @param handlerId the connected accesspoint handler id
     * @return successful completed promise when the check should continue or failed promise when the check failed which also prevents further handler from being executed
     */
    private Function<Void, Future<Void>> checkForActiveAccessPoint(String sgtin, String handlerId)
    {
        return aVoid -> Future.future(promise ->
        {
            AccessPointCompoundInformation compoundInformation = accessPointIdToCompoundInformationMap.get(sgtin);

            // Only a null active SGTIN is accepted. A reconnect by the same access point is still
            // rejected while its old connection is registered.
            if (compoundInformation.getActiveAccessPointSGTIN() == null) // no active access point yet - accept
            {
                promise.complete();
                return;
            }

            // The newcomer loses. The registered connection is only asked to prove itself through
            // the check-connection event, and it is not dropped here.
            logger.info("AP {}: HandlerId {}: connection was rejected because there is another connection within this compound. Will check if previous connection is still active ({}).", sgtin, handlerId, compoundInformation.getActiveAccessPointSGTIN());

            // else terminate our connection attempt
            terminateConnection(sgtin, handlerId);
            metricsRegistry.meter("connection.failed.already.connected").mark();

            // we have two connections to the same compound - ask for a check of the currently registered access point
            RFDAccessPointCheckConnectionEvent accessPointCheckConnectionEvent = new RFDAccessPointCheckConnectionEvent(compoundInformation.getActiveAccessPointSGTIN(), compoundInformation.getActiveAccessPointProtocolVersion(), compoundInformation.getPrimaryAccessPointId());

            vertx.eventBus().publish("/rfd/access.point/checkconnection/event", JsonObject.mapFrom(accessPointCheckConnectionEvent));

            promise.fail("found already active access point");
        });
    }


    /**
     * This handler is receiving disconnect notifications from the websocket library.
     * In this case we remove any active access point information from the compound - but leave the primary access point information untouched
     */
    private Handler<Message<JsonObject>> disconnectedHandler = message ->
    {
        String sgtin = message.body().getString("sgtin");
        String handlerId = message.body().getString("handlerId");

        // unknown access points are ignored
        AccessPointCompoundInformation compoundInformation = accessPointIdToCompoundInformationMap.get(sgtin);

        if (compoundInformation == null)
        {
            return;
        }

        // The active fields are cleared only when both SGTIN and handler id match. A late
        // disconnect from an older or rejected socket of the same access point therefore does not
        // wipe the current connection.
        if (compoundInformation.getActiveAccessPointHandlerId() != null
                && compoundInformation.getActiveAccessPointSGTIN() != null
                && compoundInformation.getActiveAccessPointHandlerId().equals(handlerId)
                && compoundInformation.getActiveAccessPointSGTIN().equals(sgtin))
        {
            logger.info("AP {}: HandlerId {}: removed active AccessPoint information from compound.", sgtin, handlerId);

            compoundInformation.setActiveAccessPointHandlerId(null);
            compoundInformation.setActiveAccessPointSGTIN(null);

            RFDAccessPointDisconnectedEvent disconnectedEvent = new RFDAccessPointDisconnectedEvent(sgtin);
            vertx.eventBus().publish("/rfd/access.point/disconnected/event", JsonObject.mapFrom(disconnectedEvent));
        }
    };

    /**
     * This handler is receiving forcible disconnect notifications from other services.
     */
    private Handler<Message<JsonObject>> forceDisconnectHandler = message ->
    {
        String sgtin = message.body().getString("sgtin");

        // look up the active access point of the compound and terminate its connection
        AccessPointCompoundInformation compoundInformation = accessPointIdToCompoundInformationMap.get(sgtin);

        if (compoundInformation == null)
        {
            logger.warn("AP {}: got request to disconnect AccessPoint but no compound information was found", sgtin);
            return;
        }

        // Both the SGTIN and the handler id are needed to build the terminate topic.
        if (compoundInformation.getActiveAccessPointHandlerId() == null || compoundInformation.getActiveAccessPointSGTIN() == null)
        {
            logger.warn("AP {}: got request to disconnect AccessPoint but compound information was missing active AccessPoint sgtin or handlerId", sgtin);
            return;
        }

        // The compound's active access point is terminated, which may be a different member than
        // the requested sgtin.
        terminateConnection(compoundInformation.getActiveAccessPointSGTIN(), compoundInformation.getActiveAccessPointHandlerId());
    };

    private void terminateConnection(String sgtin, String handlerId)
    {
        terminateConnection(sgtin, handlerId, vertx);
    }

    /**
     * This methods creates a force disconnect message and sends it to the websocket library for processing.
     */
    protected static void terminateConnection(String sgtin, String handlerId, Vertx vertx)
    {
        String terminateTopic = Constants.createTerminateTopic(sgtin, handlerId);
        vertx.eventBus().send(terminateTopic, null);
    }
}
