package de.eq3.cbcs.vertx.contract;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The condition a verticle waits for: {@link Condition} deploys it only after the condition is
 * fulfilled.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WaitForCondition {
	/**
	 * Read by reflection at run time; a single name, matched exactly against fulfilled names.
	 */
	String value();
}
