package com.ixnemex.mobileagent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import bookingserver.BookingServer;

import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.models.Constants;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against a fresh stand-in booking server from stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BookingServer server;

	@Before
	public void startServer() throws Exception {
		server = BookingServer.start(0);
		Constants.URL = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits for the AsyncTasks on their real threads, then runs what they posted to the main looper. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0; // a task handed to a worker that has not yet locked it counts as neither active nor queued
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
					|| !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
		} while (quiet < 3 && System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into an EditText of the activity. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}
}
