/*
 * Tests the sign-in screen: the empty form at launch, field checks and server refusals, a
 * successful sign-in that opens the booking list, credentials with reserved characters, and the
 * remember-me box. alertMessage reads the message of the latest AlertDialog, and the other test
 * classes reuse it to check error alerts. Each check fills the form through shared helpers and
 * then looks at the toast, the alert or the activity started.
 */
package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.LoginActivity;
import com.ixnemex.mobileagent.activities.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

	@Test
	public void launcherShowsSignInForm() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		for (int id : new int[] { R.id.text_agentcode, R.id.text_username, R.id.text_password }) {
			EditText field = (EditText) login.findViewById(id);
			assertTrue(field.isShown());
			assertEquals("", field.getText().toString());
		}
		assertTrue(((CheckBox) login.findViewById(R.id.savecheck)).isShown());
		assertEquals(View.VISIBLE, login.findViewById(R.id.login_btn).getVisibility());
	}

	static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void signInOpensBookingListOrSaysWhy() {
		LoginActivity login = launch();
		// Each row gives agent code, username, password and the expected toast, with one field
		// empty at a time.
		String[][] steps = { { "", "agent1", "pass1", "Please Enter Agent Code" },
				{ "MAIN01", "", "pass1", "Please Enter Valid UserName" },
				{ "MAIN01", "agent1", "", "Please Enter Password" } };
		for (String[] s : steps) {
			typeSignIn(login, s[0], s[1], s[2]);
			assertEquals(s[3], ShadowToast.getTextOfLatestToast());
		}
		// No dialog at all means the checks stopped before any request was made.
		assertNull(ShadowDialog.getLatestDialog()); // no progress dialog: nothing was sent
		typeSignIn(login, "MAIN01", "agent1", "wrong");
		// A wrong password and an inactive agent each get their own alert, and neither starts an
		// activity.
		assertEquals(login.getString(R.string.login_fialed), alertMessage());
		typeSignIn(login, "SUB02", "sub2", "pass2");
		assertEquals(login.getString(R.string.inactive_status), alertMessage());
		assertNull(shadowOf(login).getNextStartedActivity());

		typeSignIn(login, "MAIN01", "agent1", "pass1");
		BookingList bookings = next(login, BookingList.class);
		// The header shows a limit of 50000 and usage of 46500, leaving 3500 available.
		assertEquals("Globe Trotters Travel", text(bookings, R.id.text_agentname));
		assertEquals("50000.00", text(bookings, R.id.creditlimit));
		assertEquals("46500.00", text(bookings, R.id.creditusage));
		assertEquals("3500.00", text(bookings, R.id.creditavailable));
		for (int id : new int[] { R.id.currcode_limit, R.id.currcode_usage, R.id.currcode_available })
			assertEquals("USD", text(bookings, id));
		assertEquals(15 + 2, ((ListView) bookings.findViewById(R.id.listView)).getCount()); // header, footer
	}

	@Test
	public void credentialsWithReservedCharactersSignInAndStayOutOfTheUrl() {
		// The password holds "&", a space and "#".
		BookingList bookings = signIn("MAIN01", "agent2", "p&ss #2", true);
		assertEquals(15 + 2, ((ListView) bookings.findViewById(R.id.listView)).getCount());
		// No request URI the server recorded contains the word "password".
		for (String uri : server.requestUris())
			assertFalse(uri, uri.contains("password"));
	}

	@Test
	public void rememberMeSignsInByItselfNextTime() {
		// Signing in with the box ticked fills the form on the next launch and signs in without a
		// tap.
		signIn("MAIN01", "agent1", "pass1", true);
		LoginActivity again = launch();
		assertEquals("MAIN01", text(again, R.id.text_agentcode));
		assertEquals("agent1", text(again, R.id.text_username));
		assertEquals("pass1", text(again, R.id.text_password));
		assertTrue(((CheckBox) again.findViewById(R.id.savecheck)).isChecked());
		assertEquals(15 + 2, ((ListView) next(again, BookingList.class).findViewById(R.id.listView)).getCount());

		// Unticking and signing in again clears what was stored, so the third launch signs in to
		// nothing and shows empty fields.
		click(again, R.id.savecheck); // untick, sign in again
		click(again, R.id.login_btn);
		settle();
		next(again, BookingList.class);
		LoginActivity third = launch();
		assertNull(shadowOf(third).getNextStartedActivity());
		assertEquals("", text(third, R.id.text_agentcode) + text(third, R.id.text_username) + text(third, R.id.text_password));
	}
}
