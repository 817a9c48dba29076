/*
 * Runs the transaction management for HmIP access points as a Vert.x verticle. It starts only
 * after the "persistent.data.loaded" condition, registers itself to get a numeric ID, binds two
 * shared local maps (managers keyed by access point ID, transactions keyed by transaction ID), and
 * listens on six event bus addresses ending in that ID. Each handler parses the JSON body into a
 * DTO, finds or lazily creates the access point's HmipTransactionManager through getManager, and
 * hands the work to it: removing, setting live update state, checking or queueing a transaction,
 * triggering the queue, or routing a task response. Failures inside a handler are caught and
 * logged.
 */
package de.eq3.cbcs.server.core.transaction;

import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.server.core.task.TaskResponseType;
import de.eq3.cbcs.server.core.task.constraint.SendFrameTaskConstraint;
import de.eq3.cbcs.server.core.task.constraint.TargetInterfaceTaskConstraint;
import de.eq3.cbcs.server.core.transaction.constraint.DeviceTransactionConstraint;
import de.eq3.cbcs.server.core.transaction.constraint.LiveUpdateQueueingConstraint;
import de.eq3.cbcs.server.core.transaction.constraint.PendingConfigConstraintDummyTransaction;
import de.eq3.cbcs.server.core.transaction.constraint.PendingConfigQueueingConstraint;
import de.eq3.cbcs.server.core.vertx.dto.task.TaskResponseDTO;
import de.eq3.cbcs.server.core.vertx.dto.transaction.DeviceAddressDTO;
import de.eq3.cbcs.server.core.vertx.dto.transaction.DeviceIdDTO;
import de.eq3.cbcs.server.core.vertx.dto.transaction.TransactionDTO;
import de.eq3.cbcs.transaction.IQueueingConstraint;
import de.eq3.cbcs.transaction.Transaction;
import de.eq3.cbcs.transaction.hmip.HmipTransaction;
import de.eq3.cbcs.transaction.hmip.management.HmipTransactionManager;
import de.eq3.cbcs.transaction.task.ITaskResponse;
import de.eq3.cbcs.transaction.task.IdentifiedTaskResponse;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.vertx.contract.Condition;
import de.eq3.cbcs.vertx.contract.EnsuresCondition;
import de.eq3.cbcs.vertx.contract.WaitForCondition;
import de.eq3.cbcs.vertx.eventbus.dto.notification.AccessPointNotificationDTO;
import de.eq3.cbcs.vertx.eventbus.dto.notification.BackendNotificationType;
import de.eq3.cbcs.vertx.eventbus.dto.objects.AccessPointDTO;

import io.vertx.core.AbstractVerticle;
import io.vertx.core.Handler;
import io.vertx.core.eventbus.Message;
import io.vertx.core.json.JsonObject;
import io.vertx.core.shareddata.LocalMap;

import java.util.Iterator;

@WaitForCondition("persistent.data.loaded")
public class TransactionManagementVerticle extends AbstractVerticle {

	/**
	 * Static, so every instance of this verticle logs through one logger.
	 */
	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(TransactionManagementVerticle.class);

	/**
	 * Shared local map keyed by access point ID, so verticle instances in the same Vert.x instance
	 * that bind this name see the same managers; filled only by getManager and emptied by
	 * handleRemoveManager.
	 */
	private LocalMap<String, HmipTransactionManager> transactionManagerMap;
	
	/**
	 * Keyed by transaction ID and read only by getHmipTransaction; handleQueueTransaction receives
	 * just the ID and takes the transaction object from here.
	 */
	LocalMap<Integer, Transaction> transactionMap;

	@Override
	@EnsuresCondition("transaction.management.ready")
	public void start() throws Exception {
		super.start();

		//
		// Register this verticle and retrieve verticle ID
		//
		int tmVerticleId = TransactionManagementVerticleRegistry.registerVerticle(this);

		// Get shared collections
		transactionManagerMap = getVertx().sharedData().getLocalMap("transaction.management.transaction.manager.map");
		// Both maps must be bound before the consumers below are registered, because every handler
		// reads them through getManager or getHmipTransaction.
		transactionMap = getVertx().sharedData().getLocalMap("transaction.management.transaction.map");

		// Register event bus consumers
		getVertx().eventBus().consumer("transaction.management.manager.remove." + tmVerticleId, handleRemoveManager);
		// Like the remove consumer, each address ends with this instance's registry ID, so a
		// sender reaches one specific instance rather than all of them.
		getVertx().eventBus().consumer("transaction.management.manager.liveupdate.address." + tmVerticleId, handleSetLiveUpdateAddress);
		getVertx().eventBus().consumer("transaction.management.transaction.queueing.check." + tmVerticleId, handleCheckQueueing);
		getVertx().eventBus().consumer("transaction.management.transaction.queue." + tmVerticleId, handleQueueTransaction);
		getVertx().eventBus().consumer("transaction.management.manager.trigger." + tmVerticleId, handleTriggerTransactionManager);
		getVertx().eventBus().consumer("transaction.management.task.response." + tmVerticleId, handleProcessTaskResponse);

		// The ready condition is signalled only after all consumers are registered, so verticles
		// waiting for "transaction.management.ready" can already send to these addresses.
		logger.debug("SYSTEM: TransactionManagementVerticle (ID {}) started", tmVerticleId);
		
		//
		// Notify the waiting verticles
		//
		Condition.fulfilled(this);
	}

	@Override
	public void stop() throws Exception {
		logger.debug("SYSTEM: TransactionManagementVerticle stopped");
		super.stop();
	}

	/**
	 * Removes an access point's manager: cleanUp runs first, then the map entry is dropped. It
	 * passes false to getManager so that a removal request never creates a manager. No reply is
	 * sent in any case.
	 */
	Handler<Message<JsonObject>> handleRemoveManager = new Handler<Message<JsonObject>>() {
		public void handle(Message<JsonObject> message) {
			// The placeholder stays in the error log if parsing fails before the ID is read.
			String accessPointId = "???";
			try {
				//
				// Parse the message
				//
				AccessPointDTO accessPointDTO = new AccessPointDTO();
				accessPointDTO.init(message.body());
				accessPointId = accessPointDTO.getAccessPointId();

				logger.info("AP {}: Removing transaction manager ...", accessPointId);

				// Get the existing transaction manager
				HmipTransactionManager transactionManager = getManager(accessPointId, false);

				// An unknown access point is ignored without logging.
				if (transactionManager != null) {

					// Trigger clean up
					transactionManager.cleanUp();

					// Remove the transaction manager from map
					transactionManagerMap.remove(accessPointId);
				}
			} catch (Exception e) {
				logger.error("AP " + accessPointId + ": Error while removing transaction manager:", e);
			}
		}
	};
	
	/**
	 * Sets or clears the device address under live update. A non-empty address means live update
	 * is on and task response warnings are turned off; a null or empty array turns live update off
	 * and warnings back on. For example, a 3-byte address gives liveUpdateActive true and
	 * setTaskResponseWarningsEnabled(false).
	 */
	Handler<Message<JsonObject>> handleSetLiveUpdateAddress = new Handler<Message<JsonObject>>() {
		public void handle(Message<JsonObject> message) {
			String accessPointId = "???";
			try {
				//
				// Parse the message
				//
				DeviceAddressDTO deviceAddressDTO = new DeviceAddressDTO();
				deviceAddressDTO.init(message.body());
				accessPointId = deviceAddressDTO.getAccessPointId();
				byte[] deviceAddress = deviceAddressDTO.getDeviceAddress();

				// Get or create the transaction manager
				HmipTransactionManager transactionManager = getManager(accessPointId, true);
								
				// Null here means the access point is not in the device management map, so no
				// manager could be created.
				if (transactionManager != null) {

					// Determine live update status
					boolean liveUpdateActive = deviceAddress != null && deviceAddress.length > 0;

					// Update task response warning status
					transactionManager.setTaskResponseWarningsEnabled(!liveUpdateActive);

					// Find LiveUpdateQueueingConstraint and set live update status
					Iterator<IQueueingConstraint> itConstraints = transactionManager.getQueueingConstraints().iterator();
					while (itConstraints.hasNext()) {
						IQueueingConstraint constraint = itConstraints.next();
						if (constraint instanceof LiveUpdateQueueingConstraint) {
							((LiveUpdateQueueingConstraint) constraint).setLiveUpdateDeviceAddress(deviceAddress);
							// Only the first LiveUpdateQueueingConstraint gets the address;
							// returning here also skips the error log below.
							return;
						}
					}
					logger.error("AP {}: No LiveUpdateQueueingConstraint found. Cannot set live update status", accessPointId);
				} else {
					logger.warn("AP {}: No transaction manager found. Cannot set live update status", accessPointId);
				}
			} catch (Exception e) {
				logger.error("AP " + accessPointId + ": Error while setting live update statues:", e);
			}
		}
	};

	/**
	 * Checks whether a transaction for the given device would be accepted, without queueing
	 * anything. A PendingConfigConstraintDummyTransaction stands in for a real transaction. The
	 * sender gets "OK" if no constraint objects, otherwise a failure naming the constraint. When
	 * there is no manager or an exception occurs, no reply is sent.
	 */
	Handler<Message<JsonObject>> handleCheckQueueing = new Handler<Message<JsonObject>>() {
		public void handle(Message<JsonObject> message) {
			String accessPointId = "???";
			try {
				//
				// Parse the message
				//
				DeviceIdDTO deviceIdDTO = new DeviceIdDTO();
				deviceIdDTO.init(message.body());
				accessPointId = deviceIdDTO.getAccessPointId();

				// Get or create the transaction manager
				HmipTransactionManager transactionManager = getManager(accessPointId, true);
				
				if (transactionManager == null) {
					logger.warn("AP {}: No transaction manager found. Cannot check queueing", accessPointId);
					return;
				}

				// Create dummy transaction for queueing check
				Transaction dummyTransaction = new PendingConfigConstraintDummyTransaction(accessPointId, deviceIdDTO.getDeviceId());
				
				// Apply queueing constraints
				IQueueingConstraint relevantConstraint = transactionManager.checkQueueingConstraints(dummyTransaction);
				if (relevantConstraint == null) {
					message.reply("OK");
				} else {
					// Failure code -1 with the constraint's simple class name as the message, e.g.
					// "LiveUpdateQueueingConstraint".
					message.fail(-1, relevantConstraint.getClass().getSimpleName());
				}
			} catch (Exception e) {
				logger.error("AP " + accessPointId + ": Error checking queueing of transactions:", e);
			}
		}
	};

	/**
	 * Queues a transaction that was placed in the shared transaction map. Only its ID arrives on
	 * the bus. The access point comes from the transaction itself, not from the message. A
	 * transaction rejected by a queueing constraint is not queued; the rejection is reported
	 * through a published notification rather than a reply to this message.
	 */
	Handler<Message<JsonObject>> handleQueueTransaction = new Handler<Message<JsonObject>>() {
		public void handle(Message<JsonObject> message) {
			String accessPointId = "???";
			try {
				//
				// Parse the message
				//
				TransactionDTO transactionDTO = new TransactionDTO();
				transactionDTO.init(message.body());
				int transactionId = transactionDTO.getTransactionId();

				// Retrieve transaction from shared data
				HmipTransaction transaction = getHmipTransaction(transactionId);
				
				if (transaction == null) {
					logger.warn("AP {}: Transaction {}: Transaction not found in shared map. Cannot queue transaction", accessPointId, transactionId);
					return;
				}
				
				// Determine access point ID
				accessPointId = transaction.getAccessPointId();

				// Get or create the transaction manager
				HmipTransactionManager transactionManager = getManager(accessPointId, true);

				if (transactionManager == null) {
					logger.warn("AP {}: No transaction manager found. Cannot queue transaction", accessPointId);
					return;
				}

				// Apply queueing constraints
				IQueueingConstraint relevantConstraint = transactionManager.checkQueueingConstraints(transaction);

				// Add the transaction to the queue
				if (relevantConstraint == null) {

					// Add the transaction to the manager
					transactionManager.queueTransaction(transaction);
				} else {
					
					// Queueing constraint applied. Do not queue transaction and inform caller

					if (relevantConstraint instanceof LiveUpdateQueueingConstraint) {
						// A live update rejection gets its own notification type, so the caller
						// can tell it apart from the generic NAK below.
						logger.trace("AP {}: Transaction {}: Transaction declined because of active live update", accessPointId, transactionId);

						// Notify caller that transaction could not be queued
						getVertx().eventBus().publish("backend.notification.hmip", new AccessPointNotificationDTO(
								accessPointId,
								transaction.getCallerId(),
								transaction.getRequestId(),
								BackendNotificationType.TRANSACTION_DECLINED_DUE_TO_LIVE_UPDATE
								).toJson());
					} else {
						// Any other constraint is reported as RESPONSE_NAK; the constraint's name
						// appears only in the trace log.
						logger.trace("AP {}: Transaction {}: Transaction declined because of {}", accessPointId, transactionId, relevantConstraint.getClass().getSimpleName());

						// Notify caller that transaction could not be queued due to a general reason
						getVertx().eventBus().publish("backend.notification.hmip", new AccessPointNotificationDTO(
								accessPointId,
								transaction.getCallerId(),
								transaction.getRequestId(),
								BackendNotificationType.RESPONSE_NAK
								).toJson());
					}
				}
			} catch (Exception e) {
				logger.error("AP " + accessPointId + ": Error while queueing transaction:", e);
			}
		}
	};
	
	/**
	 * Makes an existing manager work on its queue. A trigger for an access point without a manager
	 * is dropped, since passing false never creates one.
	 */
	Handler<Message<JsonObject>> handleTriggerTransactionManager = new Handler<Message<JsonObject>>() {
		public void handle(Message<JsonObject> message) {
			// Starts as null rather than "???", so a parse failure logs "AP null".
			String accessPointId = null;
			try {
				//
				// Parse the message
				//
				AccessPointDTO accessPointDTO = new AccessPointDTO();
				accessPointDTO.init(message.body());
				accessPointId = accessPointDTO.getAccessPointId();

				// Get the existing transaction manager
				HmipTransactionManager transactionManager = getManager(accessPointId, false);

				if (transactionManager != null) {
					
					// Trigger transaction manager to work on queue
					transactionManager.trigger();
				}
			} catch (Exception e) {
				logger.error("AP " + accessPointId + ": Error while triggering transaction manager:", e);
			}
		}
	};

	/**
	 * Routes a task response to its access point's manager. If the sender asked for a reply, it
	 * gets "TaskFound", or a failure with code 1 and "TaskNotFound". A missing manager is answered
	 * exactly like an unknown task.
	 */
	Handler<Message<JsonObject>> handleProcessTaskResponse = new Handler<Message<JsonObject>>() {
		public void handle(Message<JsonObject> message) {
			String accessPointId = "???";
			try {
				//
				// Parse the message
				//
				TaskResponseDTO taskResponseDTO = new TaskResponseDTO(message.body());
				
				ITaskResponse taskResponse = taskResponseDTO.getTaskResponse();
				accessPointId = taskResponseDTO.getAccessPointId();
				
				// Only IdentifiedTaskResponse carries a task ID; other response types log "???".
				String taskIdString = "???";
				if (taskResponse instanceof IdentifiedTaskResponse) {
					taskIdString = String.valueOf(((IdentifiedTaskResponse)taskResponse).getTaskId());
				}
				TaskResponseType responseType = taskResponseDTO.getTaskResponse().getType();

				// Get the existing transaction manager
				HmipTransactionManager transactionManager = getManager(accessPointId, false);
				
				if (transactionManager != null) {
					logger.trace("AP {}: Task {}: Processing task response of type {} ...", accessPointId, taskIdString, responseType);
					
					// Forward to transaction manager
					boolean taskFound = transactionManager.processTaskResponse(taskResponse);

					// The trace-level check keeps toJson from being computed when tracing is off;
					// the full content is logged only for responses no task matched.
					if ( !taskFound && logger.isTraceEnabled()) {
						logger.trace("AP {}: Task {}: Task response was of type {} with content: {}", accessPointId, taskIdString, responseType, taskResponseDTO.getTaskResponse().toJson());
					}

					// A reply is sent only when the sender asked for one.
					if (taskResponseDTO.isReplyExpected()) {
						// taskFound is the boolean returned by processTaskResponse.
						if (taskFound) {
							message.reply("TaskFound");
						} else {
							message.fail(1, "TaskNotFound");
						}
					}
				} else {
					logger.warn("AP {}: Task {}: No transaction manager found. Task response of type {} is ignored", accessPointId, taskIdString, responseType);
					// Same failure code and text as an unmatched task, so the sender cannot tell
					// the two cases apart.
					if (taskResponseDTO.isReplyExpected()) {
						message.fail(1, "TaskNotFound");
					}
				}
			} catch (Exception e) {
				logger.error("AP " + accessPointId + ": Error while processing task response:", e);
			}
		}
	};

	// -------------------------------------------------------------------------------------------
	// Helper methods
	// -------------------------------------------------------------------------------------------	

	/**
	 * Returns the transaction manager of the given access point, optionally creating it if the
	 * access point exists.
	 */
	private HmipTransactionManager getManager(String accessPointId, boolean createIfNotExisting) {
		// Without the create flag this is a plain map lookup and may return null.
		HmipTransactionManager transactionManager = transactionManagerMap.get(accessPointId);
		// A manager is created only when none exists and the caller asked for one; removal,
		// trigger and task response handlers never create.
		if (transactionManager == null && createIfNotExisting) {
			
			// Check if access point exists
			LocalMap<String, ShareableHMIPAccessPoint> accessPointMap = getVertx().sharedData().getLocalMap("devicemanagement.hmip.accesspoints");
			// Creation requires the access point to be present in the device management's shared
			// access point map; otherwise null is returned after a warning.
			if (accessPointMap.keySet().contains(accessPointId)) {

				// Create new transaction manager and register
				transactionManager = new HmipTransactionManager(accessPointId, this.getVertx(), new IdleTimerHandler(this.getVertx(), accessPointId));

				// Register execution constraints
				transactionManager.addExecutionConstraint(new TargetInterfaceTaskConstraint());
				// Each new manager gets the same fixed set of constraints: two execution
				// constraints, two queueing constraints and one starting constraint.
				// handleSetLiveUpdateAddress depends on the LiveUpdateQueueingConstraint
				// registered here.
				transactionManager.addExecutionConstraint(new SendFrameTaskConstraint());

				// Register queueing constraints
				transactionManager.addQueueingConstraint(new PendingConfigQueueingConstraint(accessPointId));
				transactionManager.addQueueingConstraint(new LiveUpdateQueueingConstraint(accessPointId));

				// Register starting constraints
				transactionManager.addStartingConstraint(new DeviceTransactionConstraint());

				// The manager is stored only after all constraints are added, so a later lookup
				// from this map returns a fully configured manager.
				transactionManagerMap.put(accessPointId, transactionManager);
			} else {
				logger.warn("AP {}: Access point does not exist. Cannot create transaction manager", accessPointId);
			}
		}

		// Returns null when no manager exists and none was created, including when the access
		// point is unknown.
		return transactionManager;
	}

	/**
	 * Looks up a transaction by ID and casts it to HmipTransaction. It throws instead of returning
	 * null when the ID is missing. A non-HmIP entry fails the cast with ClassCastException. In
	 * both cases handleQueueTransaction's catch block logs the error.
	 */
	private HmipTransaction getHmipTransaction(int transactionId) throws Exception {
		Transaction transaction = transactionMap.get(transactionId);
		
		if (transaction != null) {
			return (HmipTransaction)transaction;
		} else {
			throw new Exception("Transaction " + transactionId + " not found in shared map");
		}
	}
}
