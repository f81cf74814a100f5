/*
 * Robolectric tests drive the booking list screen after signing in, covering row contents, paging
 * as the last row appears, pull-to-refresh, the search and sort dialogs, detail screens per
 * booking type and the side menu. The static helpers at the top read the list. scrollToEnd keeps
 * showing the last row until the footer reads the no-more-data text, and references collects the
 * booking reference of every row between header and footer, failing on repeats. The dialog helpers
 * click a button on the list and take the latest dialog, so a dialog must be opened before
 * anything inside it is clicked. The counts asserted here are 39 bookings in pages of 15.
 */
package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnemex.mobileagent.activities.BookingDetailHotels;
import com.ixnemex.mobileagent.activities.BookingDetailSeight;
import com.ixnemex.mobileagent.activities.BookingDetailTransfer;
import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.LoginActivity;
import com.ixnemex.mobileagent.activities.NotificationActivity;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.activities.Settings_Activity;
import com.ixnemex.mobileagent.activities.SubAgentActivity;
import com.ixnemex.mobileagent.activities.UsersActivity;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.Constants;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class BookingListTest extends AppTest {

	/**
	 * Every helper and test below finds the booking list through this id.
	 */
	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	/** Scrolls to the last row until the footer says there is no more, then gives the references listed. */
	static List<String> scrollToEnd(BookingList a) {
		// The loop stops after ten tries even if the footer never changes; 39 bookings in pages of
		// 15 need three loads.
		ListView list = list(a);
		for (int i = 0; i < 10 && !text(a, R.id.footer).equals(a.getString(R.string.no_more_data)); i++) {
			// Showing the last position, the footer, is what the tests rely on to load the
			// following page.
			list.setSelection(list.getCount() - 1);
			settle();
		}
		return references(list);
	}

	/**
	 * Reads only the positions between header and footer, so a count of 17 with one header and one
	 * footer gives positions 1 to 15.
	 */
	static List<String> references(ListView list) {
		List<String> refs = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++)
			refs.add(((BookingDetails) list.getItemAtPosition(i)).getBooking_reference());
		// A set drops duplicates, so a smaller set means paging added some booking twice.
		assertEquals("a booking listed twice", refs.size(), new LinkedHashSet<>(refs).size());
		return refs;
	}

	/**
	 * Gives the resource id the drawable was created from: the view background when background is
	 * true (the status badge), otherwise the ImageView drawable (the type icon).
	 */
	static int resId(View view, boolean background) {
		return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowsShowBookingsAndTheLastRowLoadsTheNextPage() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		// Position 0 is the header, so child 1 is the newest booking.
		View row = list(bookings).getChildAt(1); // GT10039, a transfer in process of cancellation
		assertEquals(R.drawable.status_ip, resId(row.findViewById(R.id.bd_bookingStatus), true));
		assertEquals(R.drawable.icon_s_transfer, resId(row.findViewById(R.id.img_type), false));
		TextView amount = (TextView) row.findViewById(R.id.bd_booking_amount);
		assertEquals("985.00", amount.getText().toString());
		// The amount is drawn in this blue, as RGB 46, 174, 228.
		assertEquals(Color.rgb(46, 174, 228), amount.getCurrentTextColor());
		// Joining five fields with "|" lets one assertion check the reference, city, day "05", the
		// rest of the date and the currency.
		String shown = "";
		for (int id : new int[] { R.id.bd_booking_id, R.id.bd_booking_city, R.id.bd_date_dd, R.id.bd_date_rest,
				R.id.bd_booking_currancy })
			shown += ((TextView) row.findViewById(id)).getText() + "|";
		assertEquals("GT10039|Paris|05|DEC 27|USD|", shown);

		// Three loads of 15, 15 and 9 give 39 distinct references.
		assertEquals(39, scrollToEnd(bookings).size());
		assertEquals("Total Bookings = 39", text(bookings, R.id.list_count));
	}

	@Test
	public void theLastRowShownAgainDuringALoadFetchesTheNextPageOnce() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		ListView list = list(bookings);
		List<Runnable> loads = new ArrayList<>();
		// AsyncTask work goes into this list instead of running, so the page load started by the
		// last row stays pending while that row is shown again.
		ShadowPausedAsyncTask.overrideExecutor(loads::add); // page loads wait until the row is shown again
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolling up a screen and back down shows the last row a second time while the first
		// load has not run.
		list.scrollListBy(-list.getHeight()); // up a screen and back down to the last row
		list.scrollListBy(list.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		// A single queued load proves that showing the row again did not start another.
		assertEquals(1, loads.size());
		runTasks();
		// The held load runs by hand; scrollToEnd then reaching 39 distinct references shows the
		// page was added once.
		loads.get(0).run();
		assertEquals(39, scrollToEnd(bookings).size());
	}

	@Test
	public void agentWithNoBookingsGetsCallSupportAndNoUserMenus() {
		// SUB01 has no bookings, so the empty message and the call button take the list's place.
		BookingList bookings = signIn("SUB01", "sub1", "pass1", false);
		assertEquals("You have no bookings yet.", text(bookings, R.id.call_msg1));
		click(bookings, R.id.btmcall_support);
		Intent call = shadowOf(bookings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// This agent's support number, which differs from the one MAIN01 gets from the side menu.
		assertEquals("tel:+971 4 555 0200", call.getDataString());
		assertEquals(View.GONE, bookings.findViewById(R.id.menu_user_top).getVisibility());
		assertEquals(View.GONE, bookings.findViewById(R.id.menu_subagent_top).getVisibility());
	}

	/**
	 * Sends one touch at x 100 and the given y, with down time and event time both set to now.
	 */
	static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	@Test
	public void pullingDownFromTheTopReloadsTheFirstPage() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		ListView list = list(bookings);
		assertEquals(39, scrollToEnd(bookings).size());
		list.setSelection(1);
		// Scrolls up in steps of 50 px, nine at most, until position 0 is first and its top is not
		// above the list, so the header is fully shown.
		for (int i = 0; i < 9 && (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0); i++) {
			list.scrollListBy(-50); // up to the header row
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A drag from y 10 to 300 that starts at the top is the pull, and the release at 300
		// completes it.
		touch(list, MotionEvent.ACTION_DOWN, 10);
		touch(list, MotionEvent.ACTION_MOVE, 300);
		touch(list, MotionEvent.ACTION_UP, 300);
		settle();
		// After the reload only the first page remains, 15 bookings plus header and footer, while
		// the count label still reports all 39.
		assertEquals(15 + 2, list.getCount());
		assertEquals("GT10039", references(list).get(0));
		assertEquals("Total Bookings = 39", text(bookings, R.id.list_count));
	}

	/**
	 * Months are zero-based as in DatePickerDialog: month 9 is October, shown below as "1 OCT 27".
	 */
	static void pickDate(Dialog search, int field, int year, int month, int day) {
		click(search, field);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the picker's callback write the date into its field before the next field is
		// picked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	/**
	 * The returned dialog is the one this click opened only if the click shows a dialog.
	 */
	static Dialog open(BookingList bookings, int button) {
		click(bookings, button);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void searchShowsItsCriteriaAndOnlyTheMatchingBookings() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		Dialog search = open(bookings, R.id.btn_search);
		// Clicking all three type boxes leaves no type selected, so the search is refused with a
		// toast.
		for (int id : new int[] { R.id.chk_hotels, R.id.chk_sightseeing, R.id.chk_transfer })
			click(search, id);
		click(search, R.id.btn_search);
		assertEquals("Please select a value", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.edit_srchbookingid)).setText("GT10035");
		click(search, R.id.btn_search);
		settle();
		assertEquals(List.of("GT10035"), references(list(bookings)));
		assertEquals("GT10035", text(bookings, R.id.txt_srch_bookingId));
		// The criteria panel shows the searched id.
		assertTrue(bookings.findViewById(R.id.searchResult_bookingId).isShown());

		search = open(bookings, R.id.btn_search);
		// A fresh dialog starts with all three types, so one click on transfer leaves hotels and
		// sightseeing.
		click(search, R.id.chk_transfer); // hotels and sightseeing
		((EditText) search.findViewById(R.id.edit_srchleadername)).setText("Li");
		((EditText) search.findViewById(R.id.edit_srchcity)).setText("Rome");
		// Months 9 and 10 are October and November; the labels below show them as "1 OCT 27" and
		// "30 NOV 27".
		pickDate(search, R.id.txt_from, 2027, 9, 1);
		pickDate(search, R.id.txt_to, 2027, 10, 30);
		pickDate(search, R.id.txt_checkin, 2027, 9, 1);
		pickDate(search, R.id.txt_checkout, 2027, 10, 30);
		pickDate(search, R.id.txt_deadlinefrom, 2027, 9, 1);
		pickDate(search, R.id.txt_deadlineto, 2027, 10, 30);
		click(search, R.id.btn_search);
		settle();
		// GT10032 is the only booking that matches every criterion, and scrollToEnd confirms there
		// is no further page.
		assertEquals(List.of("GT10032"), scrollToEnd(bookings));
		assertEquals("Li|Rome|1 OCT 27|30 NOV 27|1 OCT 27|30 NOV 27|1 OCT 27|30 NOV 27",
				String.join("|", text(bookings, R.id.txt_srch_leaderName), text(bookings, R.id.txt_srch_cityName),
						text(bookings, R.id.txt_srch_bookingDateFrom), text(bookings, R.id.txt_srch_bookingDateTo),
						text(bookings, R.id.txt_srch_CheckInDate), text(bookings, R.id.txt_srch_checkoutToDate),
						text(bookings, R.id.txt_srch_deadlineDateFrom), text(bookings, R.id.txt_srch_deadlineDateTo)));

		search = open(bookings, R.id.btn_search); // hotels and sightseeing: 26, more than a page
		click(search, R.id.chk_transfer);
		click(search, R.id.btn_search);
		settle();
		// 26 bookings fill two pages, 15 then 11.
		assertEquals(26, scrollToEnd(bookings).size());
		assertEquals("Total Bookings = 26", text(bookings, R.id.list_count));

		search = open(bookings, R.id.btn_search);
		((EditText) search.findViewById(R.id.edit_srchleadername)).setText("Anna & Tom");
		click(search, R.id.btn_search);
		settle();
		assertEquals(List.of("GT10027"), scrollToEnd(bookings));
	}

	@Test
	public void aListThatCannotLoadSaysSo() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		// With the server stopped the next load fails, and the search ends in the connection-error
		// alert.
		server.stop();
		click(open(bookings, R.id.btn_search), R.id.btn_search);
		settle();
		assertEquals(bookings.getString(R.string.conn_error), SignInTest.alertMessage());
	}

	/**
	 * Sends down and up in turn, as a hardware back key does.
	 */
	static void pressBack(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	@Test
	public void sortKeepsTheTickedStatusesInOrderAndBackReturnsToTheList() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		Dialog sort = open(bookings, R.id.btn_sortby);
		// Sorting by booking value with only Confirmed and Vouchered ticked leaves 12 bookings, in
		// exactly this order.
		click(sort, R.id.sort_bookingValue);
		click(sort, R.id.chk_Confirmed);
		click(sort, R.id.chk_Vouchered);
		click(sort, R.id.btm_sortApply);
		settle();
		assertEquals(List.of("GT10029", "GT10008", "GT10023", "GT10037", "GT10030", "GT10001", "GT10016", "GT10036",
				"GT10002", "GT10015", "GT10022", "GT10009"), scrollToEnd(bookings));
		// The back button appears while the list shows a sorted or searched result.
		assertTrue(bookings.findViewById(R.id.btn_sortSearchBack).isShown());

		// Applying without choosing anything sorts by status and returns all 39 bookings over
		// three pages.
		sort = open(bookings, R.id.btn_sortby); // by status: all 39, paged
		click(sort, R.id.btm_sortApply);
		settle();
		List<String> byStatus = scrollToEnd(bookings);
		assertEquals(39, byStatus.size());
		assertEquals("GT10036", byStatus.get(0)); // the newest confirmed one first

		// The back button restores the plain first page: GT10039 first, 15 rows, and the button
		// hidden again.
		click(bookings, R.id.btn_sortSearchBack);
		settle();
		assertEquals("GT10039", references(list(bookings)).get(0));
		assertEquals(15, references(list(bookings)).size());
		assertFalse(bookings.findViewById(R.id.btn_sortSearchBack).isShown());
		open(bookings, R.id.btn_sortby).findViewById(R.id.btm_sortApply).performClick();
		settle();
		// After another sort, the first back press returns to the plain list; only the second one
		// finishes the activity.
		pressBack(bookings);
		assertEquals("GT10039", references(list(bookings)).get(0));
		assertFalse(bookings.isFinishing());
		pressBack(bookings);
		assertTrue(bookings.isFinishing());
	}

	@Test
	public void aRowOpensTheDetailScreenOfItsType() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", false);
		ListView list = list(bookings);
		Class<?>[] screens = { BookingDetailTransfer.class, BookingDetailSeight.class, BookingDetailHotels.class };
		// Positions 1 to 3 skip the header, so "GT100" + (40 - position) gives GT10039, GT10038
		// and GT10037.
		for (int position = 1; position <= 3; position++) { // GT10039 transfer, GT10038 sightseeing, GT10037 hotel
			list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
			Intent detail = shadowOf(bookings).getNextStartedActivity();
			assertEquals(screens[position - 1].getName(), detail.getComponent().getClassName());
			assertEquals("GT100" + (40 - position),
					((BookingDetails) detail.getSerializableExtra(Constants.BOOKING_DETAILS)).getBooking_reference());
		}
	}

	@Test
	public void sideMenuOpensScreensCallsSupportAndSignsOut() {
		BookingList bookings = signIn("MAIN01", "agent1", "pass1", true);
		int[] rows = { R.id.menu_user_top, R.id.menu_subagent_top, R.id.menu_notification_top, R.id.menu_settings_top };
		Class<?>[] screens = { UsersActivity.class, SubAgentActivity.class, NotificationActivity.class,
				Settings_Activity.class };
		for (int i = 0; i < rows.length; i++) {
			// The menu is opened again on every pass because each row click starts a screen from
			// the open menu.
			click(bookings, R.id.bd_settings);
			assertTrue(bookings.getSlidingMenu().isMenuShowing());
			click(bookings, rows[i]);
			assertEquals(screens[i].getName(), shadowOf(bookings).getNextStartedActivity().getComponent().getClassName());
		}
		click(bookings, R.id.menu_callsupport);
		Intent call = shadowOf(bookings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+971 4 555 0100", call.getDataString());

		Dialog ask = open(bookings, R.id.menu_signout_top);
		// The question is the first child of the Yes button's grandparent view.
		assertEquals("Do you want to sign out?", ((TextView) ((ViewGroup) ask.findViewById(R.id.btm_logoutYes).getParent().getParent())
				.getChildAt(0)).getText().toString());
		click(ask, R.id.btm_logoutYes);
		settle();
		LoginActivity login = next(bookings, LoginActivity.class); // the latest, after the list closing itself
		assertTrue(shadowOf(bookings).getNextStartedActivity().getBooleanExtra("EXIT", false));
		assertNull(shadowOf(login).getNextStartedActivity()); // remember-me is off: no sign-in by itself
		// The agent code field on the new login screen is empty.
		assertEquals("", text(login, R.id.text_agentcode));
	}
}
