/*
 * Drives the hotel, sightseeing and transfer detail screens through Robolectric against the
 * booking server that AppTest starts afresh for each test, so one test's voucher or cancel never
 * reaches another's bookings. Every test begins from the booking list a sign-in opens. Screens are
 * opened with the intent built for a list row, or by booking id as a notification does. Results
 * are read back as joined view texts, visibility digit strings and the latest alert, toast or
 * custom dialog. The signOut helper makes a sign-out either stay on the device or reach an address
 * with no answer, then puts network and address back so the screen can be used again.
 */
package com.ixnemex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnemex.mobileagent.activities.BookingDetailHotels;
import com.ixnemex.mobileagent.activities.BookingDetailSeight;
import com.ixnemex.mobileagent.activities.BookingDetailTransfer;
import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.HotelDetails;
import com.ixnemex.mobileagent.activities.MessageRequest;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The booking-detail screens and what they open: map, e-mail, messages, voucher, cancel. */
public class BookingDetailTest extends AppTest {
	/**
	 * open() searches this list's rows, so only bookings on its first page can be opened that way.
	 */
	private BookingList list;

	/** Signs in as MAIN01/agent1 as a user does; the booking list it opens sets the rest of the session. */
	@Before
	public void signIn() {
		// remember is false, so the remember-me box is never clicked.
		list = signIn("MAIN01", "agent1", "pass1", false);
	}

	/** Opens a booking of the list's first page with the intent the list sends for its row. */
	private Activity open(String reference) {
		ListView rows = (ListView) list.findViewById(R.id.listView);
		for (int i = 0; i < rows.getCount(); i++) {
			// Positions holding anything other than a BookingDetails are skipped.
			if (rows.getItemAtPosition(i) instanceof BookingDetails) {
				BookingDetails b = (BookingDetails) rows.getItemAtPosition(i);
				if (b.getBooking_reference().equals(reference)) {
					// Any type other than hotel or sightseeing, not only transfer, gets
					// BookingDetailTransfer.
					Class<?> screen = b.getType().equals(Constants.TYPE_HOTEL) ? BookingDetailHotels.class
							: b.getType().equals(Constants.TYPE_SEIGHT) ? BookingDetailSeight.class : BookingDetailTransfer.class;
					// start() runs setup() and settles, so the screen's tasks have finished when
					// it returns.
					return start(new Intent(list, screen).putExtra(Constants.BOOKING_DETAILS, b));
				}
			}
		}
		// Also reached when the booking sits on a later page of the list.
		throw new AssertionError(reference + " is not on the list");
	}

	/** The texts of the views, joined by " | ". */
	private static String texts(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			// A separator goes in only once the builder holds text; for example, texts "A" and "B"
			// give "A | B".
			sb.append(sb.length() > 0 ? " | " : "").append(((TextView) a.findViewById(id)).getText());
		}
		return sb.toString();
	}

	/** Which of the views are shown, as 1 (visible) and 0 (not). */
	private static String shown(Activity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			// One digit per id in the order given, and INVISIBLE and GONE both count as 0.
			sb.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
		}
		return sb.toString();
	}

	/** The message of the last alert shown, progress dialogs left out. */
	private static String alert() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks back from the newest shown dialog so the latest alert wins; ProgressDialog is left
		// out explicitly because it extends AlertDialog.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
				return shadowOf((AlertDialog) shown.get(i)).getMessage().toString();
			}
		}
		// null when no plain alert is among the shown dialogs.
		return null;
	}

	private static int background(Activity a, int id) {
		// Works only when the background is a ColorDrawable; any other drawable throws
		// ClassCastException.
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	/**
	 * In the order texts() joins them: reference, status, currency, amount and the label shown
	 * before the date.
	 */
	private static final int[] HEADER = { R.id.text_bookingid, R.id.text_bookingStatus, R.id.text_currency,
			R.id.text_amount, R.id.label_vouchered };
	/**
	 * For example, "11001" means the expiry row, message and call support are shown and voucher
	 * and cancel are hidden.
	 */
	private static final int[] BUTTONS = { R.id.expring_on, R.id.btn_message_request, R.id.btn_voucher,
			R.id.btn_cancel, R.id.btn_callsup };

	@Test
	public void hotelBookingShowsItsStayRoomsPolicyAndButtons() {
		Activity hotel = open("GT10037");
		// After the Conf. No label a vouchered booking shows its confirmation number in text_date.
		assertEquals("GT10037 | VOUCHERED | USD | 2060.00 | Conf. No | VCH-81468",
				texts(hotel, HEADER) + " | " + texts(hotel, R.id.text_date));
		// Colors are compared as opaque ARGB ints, background and text color alike.
		int amber = Color.rgb(241, 128, 44);
		assertEquals(amber, background(hotel, R.id.text_bookingStatus));
		assertEquals(amber, ((TextView) hotel.findViewById(R.id.text_amount)).getCurrentTextColor());
		assertEquals("HILTON DUBAI CREEK | Baniyas Road, Deira, Dubai | +971 4 227 1111 | 24 DEC 27 | 25 DEC 27 | 1 | 2",
				texts(hotel, R.id.text_hotelname, R.id.text_hoteladdress, R.id.text_hotelphoneno,
						R.id.text_checkindate, R.id.text_checkoutdate, R.id.text_nights, R.id.text_days));
		// The first room row: child 0 holds room type and description, child 1 the guest name.
		ViewGroup room = (ViewGroup) ((ViewGroup) hotel.findViewById(R.id.LL_pname_room)).getChildAt(0);
		String type = ((TextView) room.getChildAt(0)).getText().toString();
		// Only the start and end of the room text are pinned, so whatever sits between them may
		// change.
		assertTrue(type, type.startsWith("1 Double Room") && type.endsWith("1 double bed, city view, breakfast included"));
		assertEquals("Li Wei", ((TextView) room.getChildAt(1)).getText().toString());
		assertEquals("Cancellation after 2027-12-17 18:00 is charged 10% of the booking price.",
				texts(hotel, R.id.txt_cancellationPolicy));
		assertEquals("11001", shown(hotel, BUTTONS));
	}

	@Test
	public void sightseeingBookingShowsItsSightPassengersPolicyAndButtons() {
		Activity sight = open("GT10029");
		assertEquals("GT10029 | CONFIRMED | USD | 7420.00 | Expiring on | 09 SEP 27",
				texts(sight, HEADER) + " | " + texts(sight, R.id.text_date));
		assertEquals(Color.rgb(25, 205, 173), background(sight, R.id.text_bookingStatus));
		assertEquals("Statue of Liberty and Ellis Island | New York | 16 SEP 2027 | 16:30",
				texts(sight, R.id.text_hotelname, R.id.text_hoteladdress, R.id.text_todate, R.id.text_startsat));
		// Passengers are joined by single spaces.
		assertEquals("Sophie Martin Emma Smith", passengers(sight));
		assertEquals("Cancellation after 2027-09-09 18:00 is charged 50% of the booking price.",
				texts(sight, R.id.txt_cancellationPolicy));
		// A confirmed booking shows all five, voucher and cancel included.
		assertEquals("11111", shown(sight, BUTTONS));
	}

	private static String passengers(Activity sight) {
		// Each child is cast to TextView and read as one passenger name.
		ViewGroup names = (ViewGroup) sight.findViewById(R.id.LL_pname_main);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < names.getChildCount(); i++) {
			sb.append(i > 0 ? " " : "").append(((TextView) names.getChildAt(i)).getText());
		}
		return sb.toString();
	}

	@Test
	public void transferBookingShowsItsRoutePickUpPassengerPolicyAndButtons() {
		Activity transfer = open("GT10039");
		assertEquals("GT10039 | INPROCESS_CANCEL | USD | 985.00 | Expiring on",
				texts(transfer, HEADER));
		assertEquals(Color.rgb(46, 174, 228), background(transfer, R.id.text_bookingStatus));
		assertEquals("Charles de Gaulle Airport TO Hotel Regina Louvre | Charles de Gaulle Airport"
				+ " | Hotel Regina Louvre | 14 DEC 2027 | 16:30 | Rahul Sharma",
				texts(transfer, R.id.text_hotelname, R.id.text_from, R.id.text_to, R.id.text_date,
						R.id.text_startsAt, R.id.text_pname));
		assertEquals("Cancellation after 2027-12-05 18:00 is charged 50% of the booking price.",
				texts(transfer, R.id.txt_cancellationPolicy));
		// A booking in INPROCESS_CANCEL shows only messages and call support.
		assertEquals("01001", shown(transfer, BUTTONS));
	}

	@Test
	public void eachScreenOpenedByBookingIdFetchesTheBooking() {
		// Each case: screen class, the id sent without the GT prefix the reference carries, the
		// expected reference and status, and the place shown.
		Object[][] cases = { { BookingDetailHotels.class, "10022", "GT10022 | CONFIRMED", "SHANGRI-LA BANGKOK" },
				{ BookingDetailSeight.class, "10002", "GT10002 | VOUCHERED", "Bosphorus Dinner Cruise" },
				{ BookingDetailTransfer.class, "10009", "GT10009 | VOUCHERED", "HEATHROW AIRPORT TERMINAL 5" } };
		for (Object[] c : cases) {
			// as a notification opens it
			Activity screen = start(new Intent(list, (Class<?>) c[0]).putExtra(Constants.BOOKING_ID, (String) c[1]));
			assertEquals(c[2], texts(screen, R.id.text_bookingid, R.id.text_bookingStatus));
			// For a transfer the pick-up point in text_from is checked instead of text_hotelname.
			assertEquals(c[3], texts(screen, c[0] == BookingDetailTransfer.class ? R.id.text_from : R.id.text_hotelname));
		}
	}

	@Test
	public void mapMarksTheHotelAndCallsIt() {
		Activity hotel = open("GT10037");
		click(hotel, R.id.btn_map);
		// next() asserts the started intent targets the map screen, then starts it.
		HotelDetails map = next(hotel, HotelDetails.class);
		List<?> markers = markers(map);
		LatLng at = ((MarkerOptions) markers.get(0)).getPosition();
		// Coordinates are compared as doubles within 1e-9.
		assertEquals(25.2637, at.latitude, 1e-9);
		assertEquals(55.3196, at.longitude, 1e-9);
		// The map screen shows the hotel name in mixed case, where the detail screen shows it in
		// capitals.
		assertEquals("Hilton Dubai Creek | Baniyas Road, Deira, Dubai | +971 4 227 1111",
				texts(map, R.id.text_hotelname, R.id.text_hoteladdress, R.id.text_hotelphoneno));
		assertEquals(View.GONE, map.findViewById(R.id.no_map).getVisibility());
		click(map, R.id.btn_call);
		Intent call = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number goes after tel: exactly as displayed, plus sign and spaces included.
		assertEquals("tel:+971 4 227 1111", call.getData().toString());

		// A booking with no coordinates: the map screen shows no_map and places no marker.
		Activity noCoordinates = open("GT10028");
		click(noCoordinates, R.id.btn_map);
		HotelDetails noMap = next(noCoordinates, HotelDetails.class);
		assertEquals(View.VISIBLE, noMap.findViewById(R.id.no_map).getVisibility());
		assertTrue(markers(noMap).isEmpty());
	}

	@Test
	public void mapWithoutCoordinatesOpenedOfflineShowsNoMapWhenResumedOnline() {
		Activity noCoordinates = open("GT10028");
		click(noCoordinates, R.id.btn_map);
		// Built by hand rather than through next() so the network can be taken away before setup()
		// creates the screen.
		ActivityController<HotelDetails> map = Robolectric.buildActivity(HotelDetails.class,
				shadowOf(noCoordinates).getNextStartedActivity());
		ConnectivityManager net = (ConnectivityManager) map.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo was = net.getActiveNetworkInfo();
		// A null active network is what the screen sees as no connection.
		shadowOf(net).setActiveNetworkInfo(null);
		// Created and resumed offline, then paused; bringing the network back and resuming checks
		// that the no-map notice survives the second onResume.
		map.setup().pause();
		shadowOf(net).setActiveNetworkInfo(was);
		map.resume();
		assertEquals(View.VISIBLE, map.get().findViewById(R.id.no_map).getVisibility());
	}

	private static List<?> markers(HotelDetails map) {
		// Finds the map fragment by its layout id and lists the markers on its map.
		return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers();
	}

	@Test
	public void emailPanelOpensSendsAValidAddressAndCloses() {
		Activity sight = open("GT10035");
		View panel = sight.findViewById(R.id.email_layout);
		assertEquals(View.GONE, panel.getVisibility());
		click(sight, R.id.btn_email);
		// Idling the main looper for 1.1 s lets the panel's timed opening finish before its
		// visibility is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.VISIBLE, panel.getVisibility());

		// An empty address and agent@example both get the email_msg alert.
		for (String bad : new String[] { "", "agent@example" }) {
			type(sight, R.id.emailid, bad);
			click(sight, R.id.btn_sendemail);
			assertEquals(sight.getString(R.string.email_msg), alert());
		}
		type(sight, R.id.emailid, "agent@example.com");
		click(sight, R.id.btn_sendemail);
		// Waits for the send's AsyncTask and the alert it posts.
		settle();
		assertEquals("Booking GT10035 has been mailed to agent@example.com", alert());

		// A second tap on the same button closes the panel, which ends GONE rather than INVISIBLE.
		click(sight, R.id.btn_email);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void messagesAreListedAndANewOneIsSentToTheBooking() throws Exception {
		Activity hotel = open("GT10031");
		click(hotel, R.id.btn_message_request);
		Activity messages = next(hotel, MessageRequest.class);
		ViewGroup listed = (ViewGroup) messages.findViewById(R.id.linear_msgs);
		// Child 1 is the second message; its text is a space, the running number and a period
		// before the body.
		assertEquals(" 2. Baby cot confirmed by the hotel.", ((TextView) listed.getChildAt(1)).getText().toString());

		// Each row is subject, body and expectation; an expectation starting with alert: is
		// matched against the latest alert, any other against the latest toast.
		String[][] refused = { { "", "Hello", "Please enter message subject" }, { "Cot", "", "Please enter message" },
				{ "Cot", "you idiot", "alert:Invalid word on message" }, { "damn cot", "Hello", "alert:Invalid word on subject" } };
		for (String[] r : refused) {
			type(messages, R.id.sub_messageBox, r[0]);
			type(messages, R.id.edit_messageBox, r[1]);
			click(messages, R.id.btn_sentmessages);
			assertEquals(r[2], r[2].startsWith("alert:") ? "alert:" + alert() : ShadowToast.getTextOfLatestToast());
		}
		// None of the refused attempts added a message.
		assertEquals(2, listed.getChildCount());

		type(messages, R.id.sub_messageBox, "Cot");
		// The double space and ampersand check that the body goes through unchanged: the list
		// shows the body alone, while the server's XML holds subject: body with & escaped as
		// &amp;.
		type(messages, R.id.edit_messageBox, "Please  confirm cot & crib");
		click(messages, R.id.btn_sentmessages);
		settle();
		assertEquals("Message Sent Successfully", alert());
		assertEquals(" 3. Please confirm cot & crib", ((TextView) listed.getChildAt(2)).getText().toString());
		// Asks the server directly, so the message is shown to be stored and not only drawn on
		// screen.
		assertTrue(fetch("10031").contains("<messages>Cot: Please confirm cot &amp; crib</messages>"));
	}

	/** The stand-in's booking_details reply for a booking, as the signed-in agent. */
	private String fetch(String id) throws Exception {
		// Same agent and credentials as the @Before sign-in, with the query appended straight
		// after Constants.URL.
		URL url = new URL(Constants.URL + "username=agent1&password=pass1&agent_code=MAIN01"
				+ "&action=booking_details&login_agent=yes&bookingid=" + id);
		try (InputStream in = url.openStream()) {
			// The reply bytes are decoded as UTF-8.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void voucherVouchersTheBookingAndTheDetailScreenShowsIt() {
		Activity transfer = open("GT10036");
		// Before vouchering this transfer shows all five buttons.
		assertEquals("11111", shown(transfer, BUTTONS));
		click(transfer, R.id.btn_voucher);
		// Voucher is started for a result, so the intent is kept to hand back to receiveResult
		// later.
		Intent intent = shadowOf(transfer).getNextStartedActivityForResult().intent;
		Activity voucher = start(intent);

		type(voucher, R.id.voucher_id, "VCH 777");
		click(voucher, R.id.btn_voucher);
		// Without the terms box ticked, accept_terms is shown even though a number was typed.
		assertEquals(voucher.getString(R.string.accept_terms), alert());
		click(voucher, R.id.check_voucher);
		// With terms ticked, an empty number gives a toast rather than an alert.
		type(voucher, R.id.voucher_id, "");
		click(voucher, R.id.btn_voucher);
		assertEquals("Please Enter Valid Voucher ID", ShadowToast.getTextOfLatestToast());

		type(voucher, R.id.voucher_id, "VCH 777");
		click(voucher, R.id.btn_voucher);
		settle();
		// The success message is in a dialog with dialog_text and dialogButton, so it is read by
		// id rather than through alert().
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("Booking GT10036 has been vouchered, confirmation number VCH 777",
				((TextView) done.findViewById(R.id.dialog_text)).getText().toString());
		// Its OK button finishes the voucher screen.
		done.findViewById(R.id.dialogButton).performClick();
		assertTrue(voucher.isFinishing());
		// Robolectric does not pass the result back by itself, so the voucher screen's result code
		// and intent are handed to the transfer screen by hand.
		shadowOf(transfer).receiveResult(intent, shadowOf(voucher).getResultCode(), shadowOf(voucher).getResultIntent());
		settle();
		assertEquals("GT10036 | VOUCHERED | USD | 665.00 | Conf. No | VCH 777",
				texts(transfer, HEADER) + " | " + texts(transfer, R.id.text_validBydate));
		assertEquals("11001", shown(transfer, BUTTONS));
		// The voucher also updates the available credit in Constants.
		assertEquals("2835.00", Constants.CREDIT_AVAILABLE);
	}

	@Test
	public void voucherOfABookingDearerThanTheCreditIsRefused() {
		// Voucher stops at the notenough_balace alert and starts no screen.
		Activity sight = open("GT10029");
		click(sight, R.id.btn_voucher);
		assertEquals(sight.getString(R.string.notenough_balace), alert());
		assertNull(shadowOf(sight).getNextStartedActivity());
	}

	@Test
	public void cancelAsksAboutTheFeeThenCancelsAndTheScreenShowsIt() {
		Activity sight = open("GT10029");
		// Cancel first fetches the fee, hence settle() before the question is read; 3710.00 is 50%
		// of the 7420.00 amount, as this booking's policy states.
		click(sight, R.id.btn_cancel);
		settle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(sight.getString(R.string.sure_cancel) + "3710.00, USD",
				((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString());
		// Yes sends the cancel; afterwards only messages and call support remain shown.
		confirm.findViewById(R.id.btn_yes).performClick();
		settle();
		assertEquals("Booking GT10029 has been cancelled, cancellation charges 3710.00 USD", alert());
		assertEquals("GT10029 | CANCELLED", texts(sight, R.id.text_bookingid, R.id.text_bookingStatus));
		assertEquals("01001", shown(sight, BUTTONS));
		// The passengers are still listed exactly once after the screen updates.
		assertEquals("Sophie Martin Emma Smith", passengers(sight));
	}

	@Test
	public void cancelOfABookingTheServerWontCancelShowsItsMessage() {
		Activity transfer = open("GT10033");
		click(transfer, R.id.btn_cancel);
		settle();
		// The server's refusal text is shown as an alert, and the screen shows FAILED.
		assertEquals("Booking GT10033 can not be cancelled, its status is failed", alert());
		assertEquals("GT10033 | FAILED", texts(transfer, R.id.text_bookingid, R.id.text_bookingStatus));
	}

	/**
	 * Confirms sign-out from the screen's side menu row: with no network, or with a network but
	 * no reply from the server (its sign-out address answers 404).
	 */
	private void signOut(Activity a, int row, boolean network) {
		ConnectivityManager net = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo was = net.getActiveNetworkInfo();
		// The sign-out address lives in SharedPreferences_Util.str_urls; it is saved here so it
		// can be put back.
		String urls = SharedPreferences_Util.str_urls;
		// Clearing shown dialogs means later alert() calls see only what this sign-out and what
		// follows it show.
		ShadowDialog.reset();
		if (network)
			SharedPreferences_Util.str_urls = urls.replace("/mobileagent?", "/none?");
		else
			shadowOf(net).setActiveNetworkInfo(null);
		click(a, row);
		// btm_logoutYes confirms the sign-out in the dialog the menu row opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.btm_logoutYes).performClick();
		settle();
		// Network and address are put back only after the attempt settles, so the screen talks to
		// the real address again.
		shadowOf(net).setActiveNetworkInfo(was);
		SharedPreferences_Util.str_urls = urls;
	}

	/** Taps cancel and returns the question about its fee, closed. */
	private static String cancelQuestion(Activity a) {
		click(a, R.id.btn_cancel);
		settle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Dismissing leaves the dialog's text view readable.
		confirm.dismiss();
		return ((TextView) confirm.findViewById(R.id.dialog_text)).getText().toString();
	}

	@Test
	public void cancelAfterASignOutThatSentNothingOrGotNoReplyAsksAboutTheFee() {
		Activity sight = open("GT10029");
		// Opened by booking id as a notification would, beside the screen opened from the list.
		Activity hotel = start(new Intent(list, BookingDetailHotels.class).putExtra(Constants.BOOKING_ID, "10022"));
		// Offline first, then with network; after each, both screens still ask the fee question,
		// 3710.00 for the sightseeing booking and 19.55 for hotel 10022.
		for (boolean network : new boolean[] { false, true }) {
			signOut(sight, R.id.menu_signout_top, network);
			assertEquals(sight.getString(R.string.sure_cancel) + "3710.00, USD", cancelQuestion(sight));
			signOut(hotel, R.id.menu_signout_top, network);
			assertEquals(hotel.getString(R.string.sure_cancel) + "19.55, USD", cancelQuestion(hotel));
		}
	}

	@Test
	public void voucherAfterASignOutThatSentNothingOrGotNoReplySaysSoThenVouchers() {
		Activity transfer = open("GT10036");
		click(transfer, R.id.btn_voucher);
		Activity voucher = start(shadowOf(transfer).getNextStartedActivityForResult().intent);
		click(voucher, R.id.check_voucher);
		// With network first, then offline; both end in the noInternet alert, and vouchering works
		// afterwards.
		for (boolean network : new boolean[] { true, false }) {
			signOut(voucher, R.id.menu_singout, network);
			assertEquals(voucher.getString(R.string.noInternet), alert());
		}
		type(voucher, R.id.voucher_id, "VCH 777");
		click(voucher, R.id.btn_voucher);
		settle();
		assertEquals("Booking GT10036 has been vouchered, confirmation number VCH 777",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString());
	}

	@Test
	public void mapSignOutThatGotNoReplyKeepsTheMap() {
		Activity hotel = open("GT10037");
		click(hotel, R.id.btn_map);
		HotelDetails map = next(hotel, HotelDetails.class);
		signOut(map, R.id.menu_signout_top, true);
		// No activity is started, so the map screen is not left.
		assertNull(shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void messageAfterASignOutThatGotNoReplyIsSent() {
		Activity hotel = open("GT10031");
		click(hotel, R.id.btn_message_request);
		Activity messages = next(hotel, MessageRequest.class);
		// Sign-out against the unanswered address; sending a message still works afterwards.
		signOut(messages, R.id.menu_signout_top, true);
		type(messages, R.id.sub_messageBox, "Cot");
		type(messages, R.id.edit_messageBox, "Please confirm again");
		click(messages, R.id.btn_sentmessages);
		settle();
		assertEquals("Message Sent Successfully", alert());
	}
}
