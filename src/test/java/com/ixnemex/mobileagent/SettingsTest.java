/*
 * Tests the settings screen's two toggles and the SlidingMenuView rows. rows joins the on/off
 * texts for push notifications and automatic sign-in into one string such as "ON OFF". The first
 * test flips each setting and checks the text, a second settings screen and the next launch. The
 * second builds a menu view over the booking list and checks that each row closes the menu and
 * starts its screen.
 */
package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.LoginActivity;
import com.ixnemex.mobileagent.activities.NotificationActivity;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.activities.Settings_Activity;
import com.ixnemex.mobileagent.activities.UsersActivity;
import com.ixnemex.mobileagent.views.SlidingMenuView;

import org.junit.Test;

/** The settings screen and the sliding menu view. */
public class SettingsTest extends AppTest {

	static String rows(Settings_Activity s) {
		return ((TextView) s.findViewById(R.id.txtsetting_OnOff)).getText() + " "
				+ ((TextView) s.findViewById(R.id.txtsetting_singInOut)).getText();
	}

	@Test
	public void pushAndSignInRowsShowAndFlipTheirSetting() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		click(bookings, R.id.menu_settings_top);
		Settings_Activity settings = next(bookings, Settings_Activity.class);
		assertEquals("ON OFF", rows(settings)); // signing in told the server of this device, notifications on
		click(settings, R.id.rel_pushnotification);
		settle();
		assertEquals("OFF OFF", rows(settings));
		// A second settings screen opened from the list also reads OFF, so the setting outlives
		// the screen that changed it.
		click(bookings, R.id.menu_settings_top);
		assertEquals("OFF OFF", rows(next(bookings, Settings_Activity.class)));
		// Clicking the first screen again turns notifications back on.
		click(settings, R.id.rel_pushnotification);
		settle();
		assertEquals("ON OFF", rows(settings));

		// With sign-in on, a new launch goes straight to BookingList; with it off, the next launch
		// stays on an empty form.
		click(settings, R.id.rel_signIn);
		assertEquals("ON ON", rows(settings));
		assertEquals(BookingList.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());
		click(settings, R.id.rel_signIn);
		assertEquals("ON OFF", rows(settings));
		LoginActivity login = launch();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", ((TextView) login.findViewById(R.id.text_username)).getText().toString());
	}

	@Test
	public void slidingMenuRowsCloseTheMenuAndOpenTheirScreens() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		SlidingMenuView menu = new SlidingMenuView(bookings, bookings);
		menu.initializeView();
		// Opening the menu first lets each row click be seen to close it.
		bookings.toggle();
		menu.findViewById(R.id.menu_users).performClick();
		assertFalse(bookings.getSlidingMenu().isMenuShowing());
		next(bookings, UsersActivity.class);
		bookings.toggle();
		menu.findViewById(R.id.menu_notification).performClick();
		assertFalse(bookings.getSlidingMenu().isMenuShowing());
		assertTrue(next(bookings, NotificationActivity.class).findViewById(R.id.listView).isShown());
	}
}
