/*
 * Periodically scans the compound information shared with the connection and frame handlers and
 * asks for a connection check on each active access point whose last accepted frame is too old. A
 * periodic timer started in start runs checkConnectionIdleTimeout every two minutes, and stop
 * cancels it. The frame handler refreshes a compound's last incoming timestamp on each frame from
 * its active connection, so a compound passes the idle test while frames keep arriving. Access
 * points on protocol versions above 3 are first asked whether the device is included.
 */
package de.eq3.cbcs.lib.accesspointconnectionmanagement.verticles;

import de.eq3.cbcs.lib.accesspointconnectionmanagement.interfacedefinition.outputs.RFDAccessPointCheckConnectionEvent;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.interfacedefinition.outputs.RFDDeviceCheckIncludedEvent;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.AccessPointCompoundInformation;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.AsyncResult;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;

/**
 * This worker class ensures that idle access points are monitored.
 *
 * When no frames have been received for a long time, a connection check is requested for the active access point.
 */
public class AccessPointConnectionWatchdog extends AbstractVerticle
{
    private static final long WATCHDOG_INTERVAL = 1000 * 60 * 2;                                    // tick every 2 min

    /**
     * Idle limit of eight minutes (480000 ms); with a two-minute tick, an idle access point is
     * noticed between eight and ten minutes after its last frame.
     */
    private static final long IDLE_TIMEOUT = 1000 * 60 * 8;

    /**
     * Id of the periodic timer, kept so stop can cancel it.
     */
    private long timerId;

    private LocalMap<String, AccessPointCompoundInformation> accessPointIdToCompoundInformationMap;

    @Override
    public void start() throws Exception
    {
        super.start();

        accessPointIdToCompoundInformationMap = vertx.sharedData().getLocalMap("shared.map.accesspointid.compoundinformation");

        timerId = vertx.setPeriodic(WATCHDOG_INTERVAL, event ->
        {
            checkConnectionIdleTimeout();
        });
    }

    @Override
    public void stop() throws Exception
    {
        if (timerId != 0)
        {
            vertx.cancelTimer(timerId);
        }

        super.stop();
    }

    private void checkConnectionIdleTimeout()
    {
        // Timestamps older than this cut-off count as idle; e.g. at now 1,000,000 the cut-off is
        // 520,000, so a last frame at 500,000 is idle and one at 600,000 is not.
        long timeoutTimestamp = System.currentTimeMillis() - IDLE_TIMEOUT;

        for (String accessPointId : accessPointIdToCompoundInformationMap.keySet())
        {
            AccessPointCompoundInformation compoundInformation = accessPointIdToCompoundInformationMap.get(accessPointId);

            // Several ids can map to the same compound object, so only the entry keyed by the
            // compound's active access point is checked; compounds without an active connection
            // are skipped.
            if (!accessPointId.equals(compoundInformation.getActiveAccessPointSGTIN()))
            {
                continue;
            }

            if (compoundInformation.getLastIncomingTimestamp() >= timeoutTimestamp)
            {
                continue;
            }

            // access point exceeded timeout - request a connection check now
            if (Integer.valueOf(compoundInformation.getActiveAccessPointProtocolVersion()) > 3)
            {
                // ask whether the device is included first and check the connection only on a successful reply
                RFDDeviceCheckIncludedEvent rfdDeviceCheckIncludedEvent = new RFDDeviceCheckIncludedEvent(accessPointId);
                // The check follows only a successful reply; a failed reply leaves the access
                // point unchecked until a later tick finds it still idle.
                vertx.eventBus().send("/rfd/device/checkincluded/event", JsonObject.mapFrom(rfdDeviceCheckIncludedEvent), (AsyncResult<Message<Object>> response) ->
                {
                    if(response.succeeded())
                    {
                        checkConnection(compoundInformation);
                    }
                });
            }
            else
            {
                checkConnection(compoundInformation);
            }
        }
    }

    private void checkConnection(AccessPointCompoundInformation compoundInformation)
    {
        // Carries the same fields the connection handler uses when a second access point of a
        // compound connects.
        RFDAccessPointCheckConnectionEvent accessPointCheckConnectionEvent = new RFDAccessPointCheckConnectionEvent(compoundInformation.getActiveAccessPointSGTIN(), compoundInformation.getActiveAccessPointProtocolVersion(), compoundInformation.getPrimaryAccessPointId());

        vertx.eventBus().publish("/rfd/access.point/checkconnection/event", JsonObject.mapFrom(accessPointCheckConnectionEvent));
    }

}
