package de.eq3.cbcs.vertx.util;

/**
 * Names the logger that records the IP addresses of external connections.
 */
public class IPLogging {
}
