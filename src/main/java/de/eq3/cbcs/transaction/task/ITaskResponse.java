package de.eq3.cbcs.transaction.task;

import de.eq3.cbcs.server.core.task.TaskResponseType;

import io.vertx.core.json.JsonObject;

/**
 * A response that may finish a running task; its JSON carries its type.
 */
public interface ITaskResponse {

	/**
	 * TaskResponseDTO picks the class to rebuild by this type.
	 */
	TaskResponseType getType();

	JsonObject toJson();
}
