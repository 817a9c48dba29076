package de.eq3.cbcs.transaction.task;

import io.vertx.core.Handler;
import io.vertx.core.Vertx;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A step of a transaction, with an id unique in this JVM. Once started it runs until the
 * identified response with its id arrives, or until it reports that it failed.
 */
public abstract class Task {

	private static final AtomicInteger lastId = new AtomicInteger();

	private final int id = lastId.incrementAndGet();

	private boolean started;

	public int getId() {
		return id;
	}

	public boolean isStarted() {
		return started;
	}

	public abstract TargetInterface getTargetInterface();

	/**
	 * Starts the task for the access point; failed gets the reason when the task cannot finish.
	 */
	public void start(Vertx vertx, String accessPointId, Handler<String> failed) {
		// Marked started before execute, so a failure reported during execute already sees a
		// started task, and trigger will not start it again.
		started = true;
		execute(vertx, accessPointId, failed);
	}

	protected abstract void execute(Vertx vertx, String accessPointId, Handler<String> failed);

	public boolean isFinishedBy(ITaskResponse response) {
		// Only an identified response with this task's id finishes it; application responses never
		// finish it here.
		return response instanceof IdentifiedTaskResponse && ((IdentifiedTaskResponse) response).getTaskId() == id;
	}
}
