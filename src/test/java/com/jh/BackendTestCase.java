/*
 * Base for Robolectric tests that drive the background tasks against a local HTTP server. Before
 * each test it initialises AppSystem with the personal app id, logs a user in and starts
 * BackendStub; after each test it stops the server so the next test can bind the port again. Tests
 * start a task, then poll with within or await, which run queued main-looper messages so the
 * success or fail that BaseTask posts actually executes.
 */
package com.jh;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the back-end stand-in for each test, and waits for task callbacks on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
	protected Context context;
	protected BackendStub backend;

	@Before
	public void startBackend() throws Exception {
		context = RuntimeEnvironment.getApplication();
		AppSystem.getInstance().init(context, "app-personal");
		// In the server's data, this user owns the personal app, which the owner tests rely on.
		ILoginService.getIntance().setLoginUserId("u-zhang");
		backend = new BackendStub();
	}

	@After
	public void stopBackend() {
		// Each test gets a fresh server that reloads its data, so bindings, registrations and
		// messages never carry over between tests.
		backend.stop();
	}

	protected void noNetwork() {
		// With no active network info, NetStatus.hasNet returns false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until done holds, or the time is up; tells whether it holds. */
	protected static boolean within(long millis, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Runs whatever BaseTask has posted; without this, success and fail would stay queued
			// on the paused main looper.
			shadowOf(Looper.getMainLooper()).idle();
			// Gives the task's background thread time to reach the server between checks.
			Thread.sleep(5);
		}
		// Checked once more, so a condition that became true during the last sleep still counts.
		return done.getAsBoolean();
	}

	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Allows ten seconds before failing the test.
		assertTrue("no callback in time", within(10000, done));
	}
}
