package de.eq3.cbcs.vertx.contract;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The conditions that a verticle's start method fulfils when it calls
 * {@link Condition#fulfilled(io.vertx.core.Verticle)}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EnsuresCondition {
	/**
	 * Read by reflection at run time; all listed names are fulfilled together.
	 */
	String[] value();
}
