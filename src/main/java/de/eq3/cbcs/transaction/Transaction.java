package de.eq3.cbcs.transaction;

import io.vertx.core.shareddata.Shareable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A unit of work for one device behind an access point, with an id unique in this JVM; kept in
 * the shared transaction map under that id.
 */
public class Transaction implements Shareable {

	private static final AtomicInteger lastId = new AtomicInteger();

	/**
	 * Ids start at 1 and grow per instance across all subclasses, so 0 never names a transaction.
	 */
	private final int id = lastId.incrementAndGet();

	private final String accessPointId;

	private final String deviceId;

	public Transaction(String accessPointId, String deviceId) {
		this.accessPointId = accessPointId;
		this.deviceId = deviceId;
	}

	public int getId() {
		return id;
	}

	public String getAccessPointId() {
		return accessPointId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
