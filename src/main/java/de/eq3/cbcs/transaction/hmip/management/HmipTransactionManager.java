package de.eq3.cbcs.transaction.hmip.management;

import de.eq3.cbcs.server.core.devicemanagement.ShareableHMIPAccessPoint;
import de.eq3.cbcs.transaction.IQueueingConstraint;
import de.eq3.cbcs.transaction.IStartingConstraint;
import de.eq3.cbcs.transaction.Transaction;
import de.eq3.cbcs.transaction.hmip.HmipTransaction;
import de.eq3.cbcs.transaction.task.IExecutionConstraint;
import de.eq3.cbcs.transaction.task.ITaskResponse;
import de.eq3.cbcs.transaction.task.Task;
import de.eq3.cbcs.util.EQ3LoggerFactory;
import de.eq3.cbcs.util.IEQ3Logger;
import de.eq3.cbcs.util.core.ServiceProperties;

import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.shareddata.LocalMap;
import io.vertx.core.shareddata.Shareable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The transaction manager of one access point: queues its transactions, starts each one when no
 * starting constraint forbids it, runs its current task when no execution constraint forbids it,
 * and drops a finished transaction from the shared transaction map. While it has nothing to do
 * its idle timer runs (property TransactionManager.Idle.Timeout, ms).
 */
public class HmipTransactionManager implements Shareable {

	private static IEQ3Logger logger = EQ3LoggerFactory.getLogger(HmipTransactionManager.class);

	private final String accessPointId;
	private final Vertx vertx;
	private final Handler<Long> idleTimerHandler;
	/**
	 * Read once per manager; the default of 600000 ms is ten minutes.
	 */
	private final long idleTimeout = ServiceProperties.getInt("TransactionManager.Idle.Timeout", 600000);
	private final LocalMap<Integer, Transaction> transactionMap;

	private final List<IExecutionConstraint> executionConstraints = new ArrayList<>();
	private final List<IQueueingConstraint> queueingConstraints = new ArrayList<>();
	private final List<IStartingConstraint> startingConstraints = new ArrayList<>();

	private final List<HmipTransaction> queuedTransactions = new ArrayList<>();
	private final List<HmipTransaction> runningTransactions = new ArrayList<>();

	private boolean taskResponseWarningsEnabled = true;
	private long idleTimerId = -1;

	public HmipTransactionManager(String accessPointId, Vertx vertx, Handler<Long> idleTimerHandler) {
		this.accessPointId = accessPointId;
		this.vertx = vertx;
		this.idleTimerHandler = idleTimerHandler;
		this.transactionMap = vertx.sharedData().getLocalMap("transaction.management.transaction.map");
		// A new manager has nothing queued, so this starts its idle timer at once.
		updateIdleTimer();
	}

	public void addExecutionConstraint(IExecutionConstraint constraint) {
		executionConstraints.add(constraint);
	}

	public void addQueueingConstraint(IQueueingConstraint constraint) {
		queueingConstraints.add(constraint);
	}

	public void addStartingConstraint(IStartingConstraint constraint) {
		startingConstraints.add(constraint);
	}

	public List<IQueueingConstraint> getQueueingConstraints() {
		return queueingConstraints;
	}

	/**
	 * Returns the first queueing constraint that declines the transaction, or null.
	 */
	public IQueueingConstraint checkQueueingConstraints(Transaction transaction) {
		// Stops at the first declining constraint; later ones are not asked.
		return queueingConstraints.stream().filter(c -> c.declines(transaction, this)).findFirst().orElse(null);
	}

	public void setTaskResponseWarningsEnabled(boolean taskResponseWarningsEnabled) {
		this.taskResponseWarningsEnabled = taskResponseWarningsEnabled;
	}

	/**
	 * The queued and the running transactions.
	 */
	public List<HmipTransaction> getTransactions() {
		// A new list on every call, so changing it does not change the manager.
		List<HmipTransaction> transactions = new ArrayList<>(queuedTransactions);
		transactions.addAll(runningTransactions);
		return transactions;
	}

	public List<HmipTransaction> getRunningTransactions() {
		// Returns the list itself, not a copy.
		return runningTransactions;
	}

	public ShareableHMIPAccessPoint getAccessPoint() {
		return vertx.sharedData().<String, ShareableHMIPAccessPoint>getLocalMap("devicemanagement.hmip.accesspoints").get(accessPointId);
	}

	public void queueTransaction(HmipTransaction transaction) {
		queuedTransactions.add(transaction);
		trigger();
	}

	/**
	 * Starts the queued transactions that may start, in queue order, then the tasks that may run.
	 */
	public void trigger() {
		// Transactions moved to running earlier in this loop already count for the starting
		// constraints. For example, with two queued for one device, only the first starts and the
		// second keeps its place.
		for (Iterator<HmipTransaction> it = queuedTransactions.iterator(); it.hasNext();) {
			HmipTransaction transaction = it.next();
			if (startingConstraints.stream().noneMatch(c -> c.forbidsStart(transaction, this))) {
				it.remove();
				runningTransactions.add(transaction);
			}
		}
		// Loops over a copy because a task that fails at once calls finish, which removes from
		// runningTransactions and triggers again.
		for (HmipTransaction transaction : new ArrayList<>(runningTransactions)) {
			Task task = transaction.getCurrentTask();
			// A started task is never restarted. The running tasks are gathered again for each
			// task, so one started earlier in this loop counts.
			if (!task.isStarted() && executionConstraints.stream().noneMatch(c -> c.forbidsExecution(task, getRunningTasks()))) {
				logger.trace("AP {}: Transaction {}: Starting task {}", accessPointId, transaction.getId(), task.getId());
				task.start(vertx, accessPointId, reason -> {
					logger.warn("AP {}: Transaction {}: Task {} failed: {}", accessPointId, transaction.getId(), task.getId(), reason);
					// finish ignores a transaction that is no longer running, so a second failure
					// report does nothing.
					finish(transaction);
				});
			}
		}
		updateIdleTimer();
	}

	/**
	 * Finishes the running task the response belongs to and moves its transaction on; false when
	 * no running task takes the response.
	 */
	public boolean processTaskResponse(ITaskResponse response) {
		for (HmipTransaction transaction : runningTransactions) {
			// Only the first transaction whose started current task takes the response moves on.
			if (transaction.getCurrentTask().isStarted() && transaction.getCurrentTask().isFinishedBy(response)) {
				// nextTask advances before trigger, so the new current task is unstarted and can
				// start at once.
				if (transaction.nextTask()) {
					trigger();
				} else {
					finish(transaction);
				}
				return true;
			}
		}
		if (taskResponseWarningsEnabled) {
			logger.warn("AP {}: No running task for task response of type {}", accessPointId, response.getType());
		}
		return false;
	}

	/**
	 * Stops the idle timer and drops every transaction of the access point from the shared map.
	 */
	public void cleanUp() {
		// With no timer running the id is -1, which names no timer.
		vertx.cancelTimer(idleTimerId);
		queuedTransactions.clear();
		runningTransactions.clear();
		// Scans the whole shared map, so transactions of this access point are dropped even if
		// this manager never queued them.
		for (Integer id : transactionMap.keySet()) {
			Transaction transaction = transactionMap.get(id);
			if (transaction != null && accessPointId.equals(transaction.getAccessPointId())) {
				transactionMap.remove(id);
			}
		}
	}

	private void finish(HmipTransaction transaction) {
		// remove is false for a transaction already finished or cleared, so the map and trigger
		// are touched only once.
		if (runningTransactions.remove(transaction)) {
			transactionMap.remove(transaction.getId());
			logger.trace("AP {}: Transaction {}: Finished", accessPointId, transaction.getId());
			// Frees queued transactions that waited on a starting constraint, and restarts the
			// idle timer when nothing is left.
			trigger();
		}
	}

	private List<Task> getRunningTasks() {
		List<Task> tasks = new ArrayList<>();
		for (HmipTransaction transaction : runningTransactions) {
			if (transaction.getCurrentTask().isStarted()) {
				tasks.add(transaction.getCurrentTask());
			}
		}
		return tasks;
	}

	/**
	 * Runs the idle timer while nothing is queued or running, and stops it otherwise.
	 */
	private void updateIdleTimer() {
		boolean idle = queuedTransactions.isEmpty() && runningTransactions.isEmpty();
		if (idle && idleTimerId == -1) {
			idleTimerId = vertx.setTimer(idleTimeout, id -> {
				// Reset before the handler runs, so a later update can start a new timer.
				idleTimerId = -1;
				idleTimerHandler.handle(id);
			});
		} else if (!idle && idleTimerId != -1) {
			vertx.cancelTimer(idleTimerId);
			idleTimerId = -1;
		}
	}
}
