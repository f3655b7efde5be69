/*
 * Shared test plumbing: a minimal local HTTP server, plus two ways to push pending work forward.
 * runServices stands in for the system starting queued services. await polls for results from
 * background threads while advancing the Robolectric main-looper clock in step with real time.
 */
package net.mivorio.dev24266.app229164;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part that Robolectric leaves out, and a local server for the tests. */
final class Host {
	/** Runs the services the app started, until none is left, and idles the main looper. */
	static void runServices() {
		// Idles first, so services started by posted work are queued before the loop reads the
		// queue.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			// Every queued intent is handled as RssService, whatever component it names. A run may
			// start further services, and the loop picks those up too.
			Robolectric.buildIntentService(RssService.class, intent).create().handleIntent();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Waits for work on other threads or timed by the real clock, running the main looper's clock
	 * along, until done or 5 s pass.
	 */
	static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
		// 500 rounds of a 10 ms real sleep bound the wait at about 5 s. A timeout returns
		// silently, so callers assert the condition again afterwards.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
	}

	/** Serves body at every path, on 127.0.0.1; the base URL is "http://127.0.0.1:" + port. */
	static HttpServer serve(final byte[] body) throws IOException {
		// Port 0 lets the system pick a free port, which callers read back through
		// getAddress().getPort(); a backlog of 0 selects the system default.
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Sends the exact content length first, then the whole body; closing the stream ends
			// the exchange.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
