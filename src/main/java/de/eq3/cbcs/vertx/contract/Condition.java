package de.eq3.cbcs.vertx.contract;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;
import io.vertx.core.Verticle;
import io.vertx.core.Vertx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Orders the start of the verticles: a verticle annotated with {@link WaitForCondition} is
 * deployed only after its condition is fulfilled, either by name or by a verticle whose start
 * method is annotated with {@link EnsuresCondition}.
 */
public class Condition {

	/**
	 * Guarded by the Condition class lock, like waiting. Once fulfilled, a condition stays
	 * fulfilled for the rest of the run.
	 */
	private static final Set<String> fulfilledConditions = new HashSet<>();

	/**
	 * Each entry holds the awaited condition name and the deployment to run once it is fulfilled.
	 */
	private static final List<Object[]> waiting = new ArrayList<>();

	/**
	 * Fulfils the conditions named by the {@link EnsuresCondition} of the verticle's start method;
	 * without one nothing happens.
	 */
	public static void fulfilled(Verticle verticle) {
		try {
			// getMethod finds only a public no-argument start, including an inherited one; when
			// there is none, the lookup fails as an IllegalStateException.
			EnsuresCondition ensures = verticle.getClass().getMethod("start").getAnnotation(EnsuresCondition.class);
			if (ensures != null) {
				for (String name : ensures.value()) {
					fulfilled(name);
				}
			}
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fulfils the named condition and runs what waited for it.
	 */
	public static void fulfilled(String name) {
		// Deployments are collected under the lock and run after it is released. Running them
		// inside would let a nested fulfilled or deploy change waiting during removeIf.
		List<Runnable> ready = new ArrayList<>();
		synchronized (Condition.class) {
			fulfilledConditions.add(name);
			waiting.removeIf(entry -> {
				if (name.equals(entry[0])) {
					ready.add((Runnable) entry[1]);
					return true;
				}
				return false;
			});
		}
		ready.forEach(Runnable::run);
	}

	/**
	 * Deploys the verticle once the condition of its {@link WaitForCondition} is fulfilled, or at
	 * once when it has none.
	 */
	public static void deploy(Vertx vertx, Verticle verticle, Handler<AsyncResult<String>> completionHandler) {
		WaitForCondition waitFor = verticle.getClass().getAnnotation(WaitForCondition.class);
		Runnable deployment = () -> vertx.deployVerticle(verticle, completionHandler);
		synchronized (Condition.class) {
			// Checking and queuing under one lock means a concurrently fulfilled condition is
			// either seen here or finds this entry, so no deployment is lost.
			if (waitFor != null && !fulfilledConditions.contains(waitFor.value())) {
				waiting.add(new Object[] { waitFor.value(), deployment });
				return;
			}
		}
		deployment.run();
	}
}
