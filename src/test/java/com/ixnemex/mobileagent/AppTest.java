package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bookingserver.BookingServer;

import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.LoginActivity;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.models.Constants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs each test against a fresh stand-in booking server from stubs/, with the app's AsyncTasks on a thread of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected BookingServer server;
	/** The app's AsyncTasks of the running test that have not finished yet, and the thread that runs them. */
	private static AtomicInteger running = new AtomicInteger();
	private static Thread tasks;

	@Before
	public void startServer() throws Exception {
		runTasks();
		server = BookingServer.start(0);
		Constants.URL = server.url();
		Constants.agentCode = Constants.userName = Constants.password = null; // as in a fresh process
	}

	/**
	 * Waits for the test's tasks before its server stops: a request still in flight could then wait
	 * for ever, and Robolectric's reset drops the SharedPreferences writes a commit() waits on.
	 */
	@After
	public void stopServer() {
		try {
			settle();
		} finally {
			server.stop();
		}
	}

	/**
	 * Runs the app's AsyncTasks one at a time, as AsyncTask.execute() does, on a thread of this
	 * test's own, so that a task that never ends holds up no later test.
	 */
	public static void runTasks() {
		AtomicInteger count = running = new AtomicInteger();
		ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
			tasks = new Thread(task, "app tasks");
			tasks.setDaemon(true);
			return tasks;
		});
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			count.incrementAndGet();
			thread.execute(() -> {
				try {
					task.run();
				} finally {
					count.decrementAndGet(); // after the task has posted its result to the main looper
				}
			});
		});
	}

	/** Waits for the test's AsyncTasks, and runs what they posted to the main looper, until neither has more. */
	public static void settle() {
		long end = System.currentTimeMillis() + 20000;
		shadowOf(Looper.getMainLooper()).idle();
		while (running.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
			if (System.currentTimeMillis() > end) {
				AssertionError stuck = new AssertionError("the app has not settled in 20 s; where its AsyncTask waits:");
				if (running.get() > 0)
					stuck.setStackTrace(tasks.getStackTrace());
				throw stuck;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Types into an EditText of the activity. */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Starts the activity of the intent, as the system would. */
	public static Activity start(Intent intent) {
		try {
			Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the activity that from started last, as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return cls.cast(start(intent));
	}

	/** Launches the sign-in screen afresh: the statics of an earlier test stand for an earlier run of the app. */
	public static LoginActivity launch() {
		Constants.dontRefresh = false;
		Constants.search_sort_back = false;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		settle();
		return login;
	}

	/** Types the agent into the sign-in screen and taps sign in. */
	public static void typeSignIn(LoginActivity login, String code, String user, String password) {
		type(login, R.id.text_agentcode, code);
		type(login, R.id.text_username, user);
		type(login, R.id.text_password, password);
		click(login, R.id.login_btn);
		settle();
	}

	/** Signs in from the given sign-in screen and opens the booking list. */
	public static BookingList signIn(LoginActivity login, String code, String user, String password) {
		typeSignIn(login, code, user, password);
		return next(login, BookingList.class);
	}

	/** Launches the app afresh, ticks remember-me or not, signs in and opens the booking list. */
	public static BookingList signIn(String code, String user, String password, boolean remember) {
		LoginActivity login = launch();
		if (remember)
			click(login, R.id.savecheck);
		return signIn(login, code, user, password);
	}
}
