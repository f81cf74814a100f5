/*
 * Opens every activity the app manifest declares and checks that each shows a view from its own
 * layout and does not finish. It first signs in and keeps one booking of each type from the list's
 * adapter, then passes that booking as the BOOKING_DETAILS extra to the screens that take one. The
 * views map names one view id per screen by simple class name. The size check ties that map to the
 * manifest, so an activity without an entry fails.
 */
package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.Constants;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {

	@Test
	public void everyActivityOfTheManifestOpensWithItsLayout() throws Exception {
		BookingList list = signIn("MAIN01", "agent1", "pass1", false);
		Map<String, BookingDetails> bookings = new HashMap<String, BookingDetails>();
		ListAdapter rows = ((ListView) list.findViewById(R.id.listView)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// Adapter items that are not bookings are skipped, and a later booking of a type
			// replaces an earlier one in the map.
			if (rows.getItem(i) instanceof BookingDetails) {
				BookingDetails booking = (BookingDetails) rows.getItem(i);
				bookings.put(booking.getType(), booking);
			}
		}
		// The screens the app opens with a booking get one of their type, as the app sends it.
		Map<String, String> types = new HashMap<String, String>();
		// These four screens take a hotel booking.
		for (String name : new String[] { "BookingDetailHotels", "HotelDetails", "MessageRequest", "VoucherActivity" }) {
			types.put(name, Constants.TYPE_HOTEL);
		}
		types.put("BookingDetailSeight", Constants.TYPE_SEIGHT);
		types.put("BookingDetailTransfer", Constants.TYPE_TRANSFER);

		Map<String, Integer> views = new HashMap<String, Integer>();
		views.put("LoginActivity", R.id.text_agentcode);
		views.put("BookingList", R.id.btn_sortby);
		views.put("BookingDetailHotels", R.id.btn_backHD);
		views.put("BookingDetailSeight", R.id.btn_backSightseeing);
		views.put("BookingDetailTransfer", R.id.btn_backTransfer);
		views.put("HotelDetails", R.id.btn_backHDMap);
		views.put("MessageRequest", R.id.TypeLogo);
		views.put("VoucherActivity", R.id.btn_backVoucher);
		views.put("NotificationActivity", R.id.btn_backNotification);
		views.put("UsersActivity", R.id.btn_backUserList);
		views.put("SubAgentActivity", R.id.btn_backSubagent);
		views.put("Settings_Activity", R.id.btn_backSetting);

		Application app = RuntimeEnvironment.getApplication();
		ActivityInfo[] activities = app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		// One views entry per manifest activity.
		assertEquals(views.size(), activities.length);
		for (ActivityInfo info : activities) {
			// Class.forName throws if the name is not a class, and asSubclass throws
			// ClassCastException if it is not an Activity.
			Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
			Intent intent = new Intent(app, screen);
			if (types.containsKey(screen.getSimpleName())) {
				// The extra is null when the list held no booking of that type.
				intent.putExtra(Constants.BOOKING_DETAILS, bookings.get(types.get(screen.getSimpleName())));
			}
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			settle();
			String name = activity.getClass().getSimpleName();
			// The screen name is the assertion message, so a failure says which screen it was.
			assertNotNull(name, activity.findViewById(views.get(name)));
			assertFalse(name, activity.isFinishing());
		}
	}
}
