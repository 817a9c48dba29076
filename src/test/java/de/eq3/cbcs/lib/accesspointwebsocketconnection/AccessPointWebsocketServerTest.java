package de.eq3.cbcs.lib.accesspointwebsocketconnection;

import de.eq3.cbcs.server.core.MainTestBase;

import io.vertx.core.MultiMap;
import io.vertx.core.http.WebsocketRejectedException;
import io.vertx.ext.unit.Async;
import io.vertx.ext.unit.TestContext;

import org.junit.Test;

public class AccessPointWebsocketServerTest extends MainTestBase {

	@Test
	public void plainHttpRequestGetsEmptyAnswer(TestContext context) {
		Async async = context.async();
		request(context, async);
	}

	private void request(TestContext context, Async async) {
		vertx.createHttpClient().get(port, "localhost", "/", response -> {
			context.assertEquals(200, response.statusCode());
			response.bodyHandler(body -> {
				context.assertEquals(0, body.length());
				async.complete();
			});
		}).exceptionHandler(error -> vertx.setTimer(50, id -> request(context, async))).end();
	}

	@Test
	public void connectionWithoutBothHeadersIsRefused(TestContext context) {
		connect(MultiMap.caseInsensitiveMultiMap().add("SGTIN", "AP1"), context.asyncAssertFailure(error -> {
			context.assertTrue(error instanceof WebsocketRejectedException);
			connect(MultiMap.caseInsensitiveMultiMap().add("HAP-Protocol-Version", "3"), context.asyncAssertFailure(
					second -> context.assertTrue(second instanceof WebsocketRejectedException)));
		}));
	}
}
