package de.eq3.cbcs.server.core.transaction;

import io.vertx.core.Verticle;
import io.vertx.core.Vertx;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers the started transaction management verticles and tells which of those in a Vert.x
 * instance serves an access point (the same one for the same access point).
 */
public class TransactionManagementVerticleRegistry {

	private static final List<Verticle> verticles = new ArrayList<>();

	public static synchronized int registerVerticle(Verticle verticle) {
		verticles.add(verticle);
		// The id is the list index. Verticles are never removed, so an id stays valid for the life
		// of the JVM.
		return verticles.size() - 1;
	}

	/**
	 * The event bus address of the verticle serving the access point: the base address followed by
	 * "." and the verticle's id.
	 */
	public static synchronized String getAddress(Vertx vertx, String baseAddress, String accessPointId) {
		List<Integer> ids = new ArrayList<>();
		for (int id = 0; id < verticles.size(); id++) {
			if (verticles.get(id).getVertx() == vertx) {
				ids.add(id);
			}
		}
		// floorMod keeps the index non-negative for negative hash codes; for example, hash -7 with
		// 3 ids picks index 2. With no verticle in this Vert.x instance the id is -1.
		int id = ids.isEmpty() ? -1 : ids.get(Math.floorMod(accessPointId.hashCode(), ids.size()));
		return baseAddress + "." + id;
	}
}
