/*
 * Tests the notifications screen reached from the booking list's side menu, tapping a
 * notification, and push messages handled by GcmIntentService. rows fills the ListView's children
 * through its Robolectric shadow so they can be read directly, and notifications opens the screen
 * from the menu and returns the activity it started. The push tests either send a GCM receive
 * broadcast and run the service that broadcast starts, or build the service straight from an
 * intent. Posted notifications are then read from the shadow NotificationManager.
 */
package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.ixnemex.mobileagent.activities.BookingDetailHotels;
import com.ixnemex.mobileagent.activities.BookingDetailSeight;
import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.GcmIntentService;
import com.ixnemex.mobileagent.activities.LoginActivity;
import com.ixnemex.mobileagent.activities.NotificationActivity;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.Notifications;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Notifications list, opening one, and push messages. */
public class NotificationTest extends AppTest {

	static ListView rows(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listView);
		shadowOf(list).populateItems();
		return list;
	}

	static NotificationActivity notifications(BookingList bookings) {
		click(bookings, R.id.menu_notification_top);
		return next(bookings, NotificationActivity.class);
	}

	@Test
	public void listsTheAgencysNotifications() {
		NotificationActivity n = notifications(signIn("MAIN01", "agent1", "pass1", false));
		// The total label is read through the window's decor view.
		assertEquals("Total Notifications = 9", text(n.getWindow().getDecorView(), R.id.total_notifications));
		ListView list = rows(n);
		// After populateItems there is one child per notification, nine for MAIN01.
		assertEquals(9, list.getChildCount());
		// booking_id and txt_notify joined form the sentence shown on each row.
		assertEquals("GT10003 has been cancelled", text(list.getChildAt(0), R.id.booking_id) + text(list.getChildAt(0), R.id.txt_notify));
		assertEquals("GT10016 has been vouchered", text(list.getChildAt(5), R.id.booking_id) + text(list.getChildAt(5), R.id.txt_notify));
		assertEquals("GT10031 has a new message", text(list.getChildAt(8), R.id.booking_id) + text(list.getChildAt(8), R.id.txt_notify));
		assertEquals(View.GONE, n.findViewById(R.id.nolist_item).getVisibility());

		// SUB01 has none: the empty text shows and the list is hidden.
		NotificationActivity none = notifications(signIn("SUB01", "sub1", "pass1", false));
		assertEquals("You have no notifications.", text(none.getWindow().getDecorView(), R.id.nolist_item));
		assertEquals(View.GONE, none.findViewById(R.id.listView).getVisibility());
		assertEquals("Total Notifications = 0", text(none.getWindow().getDecorView(), R.id.total_notifications));
	}

	@Test
	public void tappingANotificationMarksItReadAndOpensItsBooking() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		NotificationActivity n = notifications(bookings);
		// Child 1 is GT10017, an unread sightseeing booking.
		rows(n).getChildAt(1).performClick(); // GT10017, a sightseeing, unread
		settle();
		// Opening the booking closes the notifications screen.
		assertTrue(n.isFinishing());
		BookingDetailSeight detail = next(n, BookingDetailSeight.class);
		// The booking id extra holds only the number, "10017", without the "GT" prefix.
		assertEquals("10017", detail.getIntent().getStringExtra(Constants.BOOKING_ID));
		assertTrue(text(detail.getWindow().getDecorView(), R.id.text_bookingid).contains("GT10017"));
		// Reopened, item 1 is now read and item 2 is still unread, so only the tapped one changed.
		ListView again = rows(notifications(bookings));
		assertEquals("read", ((Notifications) again.getAdapter().getItem(1)).getStatus());
		assertEquals("unread", ((Notifications) again.getAdapter().getItem(2)).getStatus());
	}

	@Test
	public void pushMessageNotifiesAndItsTapOpensTheBookingAfterSignIn() {
		Application app = RuntimeEnvironment.getApplication();
		// The extras carry reference, value, id and type, as the service reads them.
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
		gcm.putExtra("booking_reference", "GT10037");
		gcm.putExtra("notification_value", "message");
		gcm.putExtra("id", "10037");
		gcm.putExtra("service_type", "hotel");
		app.sendBroadcast(gcm);
		// Idling lets the receiver handle the broadcast and start the service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		// The started intent is then run by hand through a built service.
		Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		// The value "message" gives this text with the booking reference.
		assertEquals("New Message for Booking Id GT10037", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// A tap opens LoginActivity with the push data in the "noti_val" bundle, so the booking
		// opens only after sign-in.
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("10037", tap.getBundleExtra("noti_val").getString("id"));

		Constants.dontRefresh = false;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tap).setup().get();
		settle();
		String regId = PreferenceManager.getDefaultSharedPreferences(app).getString("reg_id", "");
		// The stored registration id starts with "gcm-", yet no id has reached the server before a
		// sign-in.
		assertTrue(regId.startsWith("gcm-"));
		assertEquals(List.of(), server.pushRegIds()); // not signed in yet: the sign-in carries the id
		typeSignIn(login, "SUB02", "sub2", "pass2");
		// An inactive agent's sign-in fails and opens nothing.
		assertEquals(login.getString(R.string.inactive_status), SignInTest.alertMessage());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		// The later good sign-in opens the hotel detail for booking 10037 straight from the list.
		BookingList bookings = signIn(login, "MAIN01", "agent1", "pass1");
		Intent detail = shadowOf(bookings).getNextStartedActivity();
		assertEquals(BookingDetailHotels.class.getName(), detail.getComponent().getClassName());
		assertEquals("10037", ((BookingDetails) detail.getSerializableExtra(Constants.BOOKING_DETAILS)).getBooking_id());
	}

	@Test
	public void pushWithoutAKnownValuePostsNothing() {
		Application app = RuntimeEnvironment.getApplication();
		// One push is of the deleted-messages type and one carries the unknown value "amended";
		// neither posts a notification.
		for (String[] extra : new String[][] { { "message_type", "deleted_messages" }, { "notification_value", "amended" } }) {
			Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
			gcm.putExtra("booking_reference", "GT10037");
			gcm.putExtra(extra[0], extra[1]);
			Robolectric.buildIntentService(GcmIntentService.class, gcm).create().handleIntent();
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
