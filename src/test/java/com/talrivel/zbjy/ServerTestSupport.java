/*
 * JUnit runs startServer before every test of a subclass and stopServer after it. Each test
 * therefore gets a server built anew from the data file, with its favourites exactly as the file
 * has them. A test's own signIn runs later and overrides the default user 7 in subject 3. The
 * server binds the one host and port of Address.HOST, so only one can run at a time, and a test
 * that replaces it must free the port again.
 */
package com.talrivel.zbjy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talrivel.server.ExamServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Tests whose screens talk to the server: a fresh server stand-in on the sample data for each test,
 * a signed-in user, and a bounded wait for the answers.
 */
public abstract class ServerTestSupport {

	protected ExamServer server;

	@Before
	public void startServer() throws IOException {
		// The path is resolved against the working directory the tests run in.
		server = ExamServer.start("stubs/server/sample-data.json");
		signIn(7, 3);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected static void signIn(int userId, int subjectId) {
		Context context = RuntimeEnvironment.getApplication();
		// The two ids go into two separate preference files, each named like its one key. commit()
		// writes synchronously, so the screen sees the ids when it next reads them.
		context.getSharedPreferences("userId", Context.MODE_PRIVATE).edit().putInt("userId", userId).commit();
		context.getSharedPreferences("subjectId", Context.MODE_PRIVATE).edit().putInt("subjectId", subjectId).commit();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs every task queued on the main looper, which is where answers from the
			// background request are delivered. The condition is tested after each pass, so one
			// that already holds returns after a single idle.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition, so the last pass still counts. The
			// 20 ms sleep gives the background thread time, which makes about 500 passes at most.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
