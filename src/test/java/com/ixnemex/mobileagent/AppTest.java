package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bookingserver.BookingServer;

import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.LoginActivity;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.models.Constants;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
