/*
 * Tests the users and sub-agents screens. Each test signs in, opens a list from the bookings
 * screen's menu, and reads the rows with shown(). It then taps a row's status toggle with toggle()
 * or toggleOnScreen() and answers the confirmation dialog with its yes or no button. A toggle's
 * state is read from the resource id its background drawable was created from, so the assertions
 * check the picture the user sees. settle() runs after every answer, before the screen is read
 * again.
 */
package com.ixnemex.mobileagent;

import static com.ixnemex.mobileagent.NotificationTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.activities.SubAgentActivity;
import com.ixnemex.mobileagent.activities.UsersActivity;
import com.ixnemex.mobileagent.views.ToggleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The users and sub-agents lists and their status toggles. */
public class UsersTest extends AppTest {

	/** Each row as "NAME STATUS on|off", the last word being the toggle's picture. */
	static String shown(Activity a) {
		ListView list = rows(a);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Robolectric's drawable shadow gives the resource the background was inflated from. A
			// picture that is neither toggle_on nor toggle_off prints "?", so it shows up in the
			// compared string.
			int pic = shadowOf(row.findViewById(R.id.user_agentStatus).getBackground()).getCreatedFromResId();
			sb.append(text(row, R.id.notify_text)).append(' ').append(text(row, R.id.txt_userstatus))
					.append(pic == R.drawable.toggle_on ? " on" : pic == R.drawable.toggle_off ? " off" : " ?").append('\n');
		}
		return sb.toString();
	}

	/**
	 * Taps the toggle of a row as laid out on the screen (not bound afresh, as rows() does), answers
	 * yes and gives the toggle's picture after.
	 */
	static int toggleOnScreen(Activity a, int row) {
		// Takes the ListView's laid-out child directly, so the view that is clicked is the same
		// view whose background is read at the end.
		View toggle = ((ListView) a.findViewById(R.id.listView)).getChildAt(row).findViewById(R.id.toogleButton);
		toggle.performClick();
		// The latest dialog is the question that this click opened; yes is pressed without reading
		// it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		settle();
		// Reads the same toggle view that was clicked, so the result is whatever the activity did
		// to that view after the reply.
		return shadowOf(toggle.findViewById(R.id.user_agentStatus).getBackground()).getCreatedFromResId();
	}

	/** Taps the row's toggle and answers the question; returns the question. */
	static String toggle(Activity a, int row, int answer) {
		rows(a).getChildAt(row).findViewById(R.id.toogleButton).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		// The question is read before a button is pressed, while the dialog is still the latest
		// one.
		String question = text(ask.getWindow().getDecorView(), R.id.dialog_text);
		ask.findViewById(answer).performClick();
		settle();
		return question;
	}

	@Test
	public void usersShowTheirStatusAndToggleIt() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		click(bookings, R.id.menu_user_top);
		UsersActivity users = next(bookings, UsersActivity.class);
		// Four users, and row 1 is AGENT2. AGENT1 is the signed-in user.
		String before = "AGENT1 ACTIVE on\nAGENT2 ACTIVE on\nAGENT3 INACTIVE off\nAGENT4 INACTIVE off\n";
		assertEquals(before, shown(users));
		assertEquals("Do you want to deactivate this user?", toggle(users, 1, R.id.btn_no));
		// Answering no must leave every row exactly as it was.
		assertEquals(before, shown(users));
		assertEquals("Do you want to deactivate this user?", toggle(users, 1, R.id.btn_yes));
		// Only AGENT2 changes, to INACTIVE with the off picture.
		assertEquals("AGENT1 ACTIVE on\nAGENT2 INACTIVE off\nAGENT3 INACTIVE off\nAGENT4 INACTIVE off\n", shown(users));
	}

	@Test
	public void aRefusedChangeFlipsTheToggleBack() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		click(bookings, R.id.menu_user_top);
		UsersActivity users = next(bookings, UsersActivity.class);
		assertEquals(R.drawable.toggle_on, toggleOnScreen(users, 0)); // the signed-in user, whom the server keeps
	}

	@Test
	public void aChangeNotSentFlipsTheToggleBack() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		click(bookings, R.id.menu_user_top);
		UsersActivity users = next(bookings, UsersActivity.class);
		View toggle = ((ListView) users.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.toogleButton);
		toggle.performClick();
		// Dismissing the dialog answers neither yes nor no, so the toggle must stay on.
		ShadowDialog.getLatestDialog().onBackPressed(); // the question put away
		settle();
		assertEquals(R.drawable.toggle_on, shadowOf(toggle.findViewById(R.id.user_agentStatus).getBackground()).getCreatedFromResId());
		// A null active network means the app sees no connection, so the yes answer that follows
		// cannot reach the server.
		shadowOf((ConnectivityManager) users.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(R.drawable.toggle_on, toggleOnScreen(users, 1));
	}

	@Test
	public void aToggleMadeInCodeFlips() {
		Context app = RuntimeEnvironment.getApplication();
		// Covers both constructors, so each way of building the view is checked.
		for (ToggleView t : new ToggleView[] { new ToggleView(app), new ToggleView(app, null, 0) }) {
			// Status "I" starts the toggle off, so a single toogle() must show toggle_on.
			t.setStatus("I");
			t.toogle();
			assertEquals(R.drawable.toggle_on, shadowOf(t.findViewById(R.id.user_agentStatus).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void subAgentsShowTheirStatusAndToggleIt() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		click(bookings, R.id.menu_subagent_top);
		SubAgentActivity subs = next(bookings, SubAgentActivity.class);
		// SUB2 is inactive, so tapping its toggle asks whether to activate it rather than
		// deactivate it.
		assertEquals("SUB1 ACTIVE on\nSUB2 INACTIVE off\n", shown(subs));
		assertEquals("Do you want to activate this sub agent?", toggle(subs, 1, R.id.btn_no));
		assertEquals("SUB1 ACTIVE on\nSUB2 INACTIVE off\n", shown(subs));
		assertEquals("Do you want to activate this sub agent?", toggle(subs, 1, R.id.btn_yes));
		assertEquals("SUB1 ACTIVE on\nSUB2 ACTIVE on\n", shown(subs));
	}

	@Test
	public void aSubAgentHasNoSubAgents() {
		BookingList bookings = signIn("SUB01", "sub1", "pass1", false);
		// A sub-agent's menu hides the sub-agents entry, so the activity is started directly to
		// check how it handles an empty list.
		assertEquals(View.GONE, bookings.findViewById(R.id.menu_subagent_top).getVisibility());
		SubAgentActivity subs = Robolectric.buildActivity(SubAgentActivity.class,
				new Intent(bookings, SubAgentActivity.class)).setup().get();
		settle();
		assertEquals("YOU HAVE NO SUBAGENTS", text(subs.getWindow().getDecorView(), R.id.nolist_item));
		assertEquals(View.GONE, subs.findViewById(R.id.listView).getVisibility());
	}
}
