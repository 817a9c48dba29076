/*
 * Drives transaction management for one access point with two devices, D1 and D2, over the event
 * bus. Tests queue answer transactions through TransactionManagement and capture the frames that
 * reach the access point's outgoing socket topic. They query or steer the per-access-point manager
 * through addresses built by TransactionManagementVerticleRegistry. Two shared local maps, one of
 * managers by access point and one of transactions by id, are read to check what was stored or
 * dropped. Several tests send a queueing check first and touch the manager only in its success
 * reply, because by then the manager is in the map.
 */
package de.eq3.cbcs.server.core.transaction;

import de.eq3.cbcs.devicedescription.HMIPDeviceDescription;
import de.eq3.cbcs.lib.accesspointconnectionmanagement.model.AccessPointCompoundInformation;
import de.eq3.cbcs.lib.accesspointwebsocketconnection.Constants;
import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameFactory;
import de.eq3.cbcs.protocol.hmip.HomeMaticIPFrameType;
import de.eq3.cbcs.protocol.hmip.application.AnswerType;
import de.eq3.cbcs.protocol.hmip.networkmanagement.ListenerMode;
import de.eq3.cbcs.server.core.MainTestBase;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPDevice;
import de.eq3.cbcs.server.core.task.TransactionTaskFactory;
import de.eq3.cbcs.server.core.vertx.dto.transaction.DeviceIdDTO;
import de.eq3.cbcs.server.core.vertx.dto.ts.TransactionSubsystemBaseCommandDTO;
import de.eq3.cbcs.server.core.vertx.dto.ts.TransactionSubsystemCommandType;
import de.eq3.cbcs.transaction.Transaction;
import de.eq3.cbcs.transaction.hmip.HmipTransaction;
import de.eq3.cbcs.transaction.hmip.management.HmipTransactionManager;
import de.eq3.cbcs.transaction.task.IdentifiedTaskResponse;
import de.eq3.cbcs.util.core.ByteArrayUtils;
import de.eq3.cbcs.vertx.eventbus.dto.objects.AccessPointDTO;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.buffer.Buffer;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import java.util.Arrays;
import java.util.Collections;

public class TransactionManagementVerticleTest extends MainTestBase {

	private static final String AP = "AP1";

	/**
	 * A missed message would otherwise leave an Async open forever. The rule fails the test after
	 * ten seconds instead.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(10);

	private ShareableHMIPAccessPoint accessPoint;

	@Before
	public void addAccessPoint() {
		accessPoint = new ShareableHMIPAccessPoint(AP, "000001", 3, false);
		for (String id : Arrays.asList("D1", "D2")) {
			// Each device address is 0A0B0 plus the id's second character, so D1 is 0A0B01 and D2
			// is 0A0B02. This is the same rule answer uses.
			accessPoint.addDevice(new ShareableHMIPDevice(id, new HMIPDeviceDescription(Collections.emptyList(), null), "0A0B0" + id.charAt(1), null));
		}
		vertx.sharedData().getLocalMap("devicemanagement.hmip.accesspoints").put(AP, accessPoint);
	}

	@Test
	public void queuedAnswerGoesOutWithTaskIdAndListenerMode(TestContext context) {
		Async async = context.async();
		HmipTransaction transaction = answer("D1");
		connectActive(data -> {
			// The frame follows the createAnswer arguments. Its bytes hold counter 7, then access
			// point address 000001, then device address 0A0B01, then the ACK type ordinal.
			byte[] frame = { (byte) HomeMaticIPFrameType.HMIP_APP_ANSWER.ordinal(), 0x08, 7, 0, 0, 1, 0x0A, 0x0B, 1, (byte) AnswerType.ACK.ordinal() };
			// Each socket message is a four-byte task id, then a byte 1, then the frame itself.
			context.assertEquals(Buffer.buffer().appendInt(transaction.getCurrentTask().getId()).appendByte((byte) 1).appendBytes(frame), data);
			async.complete();
		});
		TransactionManagement.queueTransaction(vertx, transaction);
	}

	@Test
	public void taskResponseFinishesTransactionAndNextGoesOut(TestContext context) {
		Async async = context.async();
		HmipTransaction first = answer("D1");
		HmipTransaction second = answer("D2");
		connectActive(data -> {
			// The second transaction's frame is expected only after the first finishes. Its task
			// id, read from the first four bytes, marks the end of the test.
			if (data.getInt(0) == second.getCurrentTask().getId()) {
				async.complete();
				return;
			}
			context.assertTrue(transactions().containsKey(first.getId()));
			// Answering with the first frame's task id should reply TaskFound and remove the first
			// transaction from the transaction map.
			TransactionManagement.processTaskResponse(vertx, AP, new IdentifiedTaskResponse(data.getInt(0)), context.asyncAssertSuccess(reply -> {
				context.assertEquals("TaskFound", ((Message<?>) reply).body());
				context.assertFalse(transactions().containsKey(first.getId()));
			}));
		});
		TransactionManagement.queueTransaction(vertx, first);
		TransactionManagement.queueTransaction(vertx, second);
	}

	@Test
	public void queueingCheckLetsMessageThroughOnlyForDeviceWithoutTransaction(TestContext context) {
		Async async = context.async();
		vertx.eventBus().<JsonObject>consumer("transaction.subsystem", message -> {
			context.assertEquals("D2", message.body().getString("deviceId"));
			async.complete();
		});
		connectActive(data -> {
		});
		// D1 now has a queued transaction. So only the D2 message may reach transaction.subsystem,
		// and a D1 message would fail the consumer's assertion.
		TransactionManagement.queueTransaction(vertx, answer("D1"));
		for (String deviceId : Arrays.asList("D1", "D2")) {
			TransactionManagement.sendVertxMessageIfTransactionsNotConstrained(vertx, AP, deviceId, "transaction.subsystem",
					new TransactionSubsystemBaseCommandDTO(AP, deviceId, TransactionSubsystemCommandType.PENDING_DATA_COMMAND_START).toJson());
		}
	}

	@Test
	public void liveUpdateDeclinesTransactionsForOtherDevicesUntilEnded(TestContext context) {
		Async async = context.async();
		vertx.eventBus().<JsonObject>consumer("backend.notification.hmip", message -> {
			context.assertEquals("TRANSACTION_DECLINED_DUE_TO_LIVE_UPDATE", message.body().getString("notificationType"));
			context.assertEquals("event", message.body().getString("callerId"));
			// An empty device address ends the live update, and after that the check for D2 is
			// expected to succeed.
			send("manager.liveupdate.address", new AccessPointDTO(AP).toJson().put("deviceAddress", new byte[0]));
			check("D2", context.asyncAssertSuccess(reply -> async.complete()));
		});
		// The live update targets 0A0B01, which is D1. D1 still passes the check, D2 is refused,
		// and a queued D2 transaction is declined with a notification.
		send("manager.liveupdate.address", new AccessPointDTO(AP).toJson().put("deviceAddress", ByteArrayUtils.getBytes("0A0B01")));
		check("D1", context.asyncAssertSuccess());
		check("D2", context.asyncAssertFailure(error -> context.assertEquals("LiveUpdateQueueingConstraint", error.getMessage())));
		TransactionManagement.queueTransaction(vertx, answer("D2"));
	}

	@Test
	public void transactionDeclinedByOtherConstraintGetsNak(TestContext context) {
		Async async = context.async();
		vertx.eventBus().<JsonObject>consumer("backend.notification.hmip", message -> {
			context.assertEquals("RESPONSE_NAK", message.body().getString("notificationType"));
			async.complete();
		});
		check("D1", context.asyncAssertSuccess(reply -> {
			// The constraint returns true for every transaction, so the queued answer is declined
			// and a RESPONSE_NAK notification is expected.
			manager().addQueueingConstraint((transaction, manager) -> true);
			TransactionManagement.queueTransaction(vertx, answer("D1"));
		}));
	}

	@Test
	public void triggerStartsWorkAndRemoveDropsManagerWithItsTransactions(TestContext context) {
		Async async = context.async();
		// A one-element array lets the lambdas read and clear the flag. While the flag is true,
		// the starting constraint holds the transaction back.
		boolean[] blocked = { true };
		HmipTransaction transaction = answer("D1");
		connectActive(data -> {
			context.assertFalse(blocked[0]);
			send("manager.remove", new AccessPointDTO(AP).toJson());
			// A frame sent while still blocked fails the assertion. After the remove, both the
			// manager and its transaction must disappear from the shared maps.
			waitFor(() -> manager() == null && !transactions().containsKey(transaction.getId()), async::complete);
		});
		check("D1", context.asyncAssertSuccess(reply -> {
			manager().addStartingConstraint((t, manager) -> blocked[0]);
			TransactionManagement.queueTransaction(vertx, transaction);
			// After 200 ms the block is lifted, and the trigger makes the manager try to start the
			// waiting transaction.
			vertx.setTimer(200, id -> {
				blocked[0] = false;
				send("manager.trigger", new AccessPointDTO(AP).toJson());
			});
		}));
	}

	@Test
	public void idleManagerIsRemoved(TestContext context) {
		Async async = context.async();
		// The property is set before the check, so the manager created for it gets a 100 ms idle
		// timeout. It is cleared in the reply so it does not carry into other tests.
		System.setProperty("TransactionManager.Idle.Timeout", "100");
		check("D1", context.asyncAssertSuccess(reply -> {
			System.clearProperty("TransactionManager.Idle.Timeout");
			context.assertNotNull(manager());
			waitFor(() -> manager() == null, async::complete);
		}));
	}

	@Test
	public void transactionForRunningDeviceWaitsAndPendingConfigIsDeclined(TestContext context) {
		HmipTransaction first = answer("D1");
		HmipTransaction second = answer("D1");
		HmipTransaction other = answer("D2");
		connectActive(data -> {
		});
		for (HmipTransaction transaction : Arrays.asList(first, second, other)) {
			TransactionManagement.queueTransaction(vertx, transaction);
		}
		// D3 has no transaction and passes the check. D1 has a second transaction waiting behind a
		// running one, so its check fails. Only one transaction per device runs at a time: first
		// and other run, and second waits.
		check("D3", context.asyncAssertSuccess());
		check("D1", context.asyncAssertFailure(error -> {
			context.assertEquals("PendingConfigQueueingConstraint", error.getMessage());
			context.assertEquals(Arrays.asList(first, other), manager().getRunningTransactions());
			context.assertTrue(manager().getTransactions().contains(second));
		}));
	}

	@Test
	public void unknownTaskAndUnknownAccessPointAreRefused(TestContext context) {
		// The transaction names an access point absent from the shared map. Queueing it must not
		// create a manager under that id.
		HmipTransaction transaction = new HmipTransaction("UNKNOWN", "D1", "caller", 1, answer("D1").getCurrentTask());
		TransactionManagement.queueTransaction(vertx, transaction);
		// Task id -1 matches no transaction, so the response is refused with TaskNotFound.
		check("D1", context.asyncAssertSuccess(reply -> TransactionManagement.processTaskResponse(vertx, AP, new IdentifiedTaskResponse(-1),
				context.asyncAssertFailure(error -> {
					context.assertEquals("TaskNotFound", error.getMessage());
					context.assertFalse(vertx.sharedData().getLocalMap("transaction.management.transaction.manager.map").containsKey("UNKNOWN"));
				}))));
	}

	/**
	 * Makes the access point the active connection of its compound and hands the frames sent to
	 * its socket to the handler.
	 */
	private void connectActive(Handler<Buffer> frames) {
		// The access point is its own compound's active member with handler H1, so frames for it
		// go to the topic built from AP and H1.
		AccessPointCompoundInformation compound = new AccessPointCompoundInformation(AP);
		compound.setActiveAccessPointSGTIN(AP);
		compound.setActiveAccessPointHandlerId("H1");
		compounds().put(AP, compound);
		vertx.eventBus().<JsonObject>consumer(Constants.createOutgoingTopic(AP, "H1"), message -> frames.handle(Buffer.buffer(message.body().getBinary("data"))));
	}

	private HmipTransaction answer(String deviceId) {
		byte[] deviceAddress = ByteArrayUtils.getBytes("0A0B0" + deviceId.charAt(1));
		return TransactionTaskFactory.createApplicationResponseTransaction(accessPoint,
				HomeMaticIPFrameFactory.createAnswer(ByteArrayUtils.getBytes("000001"), deviceAddress, false, (byte) 7, false, AnswerType.ACK),
				ListenerMode.PERMANENT_LISTENER_WIRED);
	}

	private void send(String address, JsonObject message) {
		// Every verticle address is scoped to the access point through the registry, so the tests
		// reach only this access point's manager.
		vertx.eventBus().send(TransactionManagementVerticleRegistry.getAddress(vertx, "transaction.management." + address, AP), message);
	}

	private void check(String deviceId, Handler<AsyncResult<Message<Object>>> replyHandler) {
		vertx.eventBus().send(TransactionManagementVerticleRegistry.getAddress(vertx, "transaction.management.transaction.queueing.check", AP),
				new DeviceIdDTO(AP, deviceId).toJson(), replyHandler);
	}

	private HmipTransactionManager manager() {
		return vertx.sharedData().<String, HmipTransactionManager>getLocalMap("transaction.management.transaction.manager.map").get(AP);
	}

	private LocalMap<Integer, Transaction> transactions() {
		return vertx.sharedData().getLocalMap("transaction.management.transaction.map");
	}
}
