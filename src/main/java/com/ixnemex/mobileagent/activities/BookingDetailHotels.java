/*
 * Shows one hotel booking and the actions an agent can take on it, inside a screen with a
 * right-side sliding menu. onCreate either renders a BookingDetails passed in the intent or
 * fetches one by booking id. setViewData then fills the header, credit figures, cancellation
 * policy and one row per room, and showHideButtons picks the action buttons by status. Network
 * requests go through AsyncHandlerTask with this activity as the callback. The cancelling flag
 * tells onTaskDone whether to read the next result as a CommonResponse, whose charges lead into
 * AITUtils.cancelBooking, or as a ResponseData from a refresh or sign-out.
 */
package com.ixnemex.mobileagent.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.ixnemex.mobileagent.R;
import com.ixnemex.mobileagent.anim.ScaleAnimToHide;
import com.ixnemex.mobileagent.anim.ScaleAnimToShow;
import com.ixnemex.mobileagent.interfaces.AnimInterface;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.CommonResponse;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.ResponseData;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.util.AITUtils;
import com.ixnemex.mobileagent.util.NetworkUtil;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;
import com.ixnemex.mobileagent.views.CustomTextView;

/*
 * activity to display booking details of hotels
 */
@SuppressLint("DefaultLocale")
public class BookingDetailHotels extends SlidingActivity implements
		OnClickListener, AnimInterface, NotifyTasKDone {

	ImageView img_hotel, img_passenger, img_passengers;
	LinearLayout LL_pname_room, LL_cancellationPolicy;
	LinearLayout LL_pname_main, LL_roomType_Count_main;
	TextView text_bookingid, text_bookingStatus, text_currency, text_amount,
			text_date, text_hotelname, text_hoteladdress, text_hotelphoneno,
			text_checkindate, text_checkoutdate, text_days, text_nights,
			text_pname, text_pcount, text_roomtype, text_agentname;
	LinearLayout expring_on, menu_users, menu_subAgent, menu_notification;
	private LinearLayout menu_settings_top, menu_signout_top,
			menu_notiifcation_top, menu_subagent_top, menu_user_top;
	LinearLayout btn_backHD, btn_email, btn_message_request, btn_voucher,
			btn_cancel, btn_callsup, btn_map;
	EditText emailid;
	ImageButton btn_emailsliderdown;
	private ImageButton btn_sendemail;
	RelativeLayout REL_hotelinfo;
	TextView label_vouchered, title_cancellationPolicy, txt_cancellationPolicy;
	private SharedPreferences_Util objSharedPreferences_Util;

	private SlidingMenu menu;
	LinearLayout menu_booking, menu_callsupport, menu_settings, menu_signout;
	LinearLayout menu_booking_top;
	TextView menutitle_bookings;
	private ImageButton slideMenu;
	TextView txt_creditlimit, txt_creditusage, txt_creditavailable;
	ImageView icon_bookings;
	ImageView icon_bookingsArrow;
	LinearLayout email_layout;
	/**
	 * Set by onAnimFinish to the view whose animation was reported; hideThemAll only hides
	 * email_layout when it is this view.
	 */
	View openLayout;
	TextView currcode_limit, currcode_usage, currcode_available;
	BookingDetails bookingDetails;
	/**
	 * Selects how onTaskDone reads the next result: true means a CommonResponse, false means a
	 * ResponseData. Every ResponseData fetch started here sets it false, and onTaskDone sets it
	 * back to true when that result arrives, so the default is the CommonResponse path.
	 */
	private boolean cancelling = true;
	/**
	 * Last ResponseData handled by onTaskDone; its login status decides between signing out and
	 * re-rendering the booking.
	 */
	private ResponseData responseData;
	/**
	 * Parsed from the available-credit text and the booking price in setViewData, then compared in
	 * the voucher click. Both stay 0 until a parse succeeds, and keep their previous values when a
	 * later parse throws.
	 */
	float availableBalance;
	float booking_price;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, otherwise Android throws, so
		// the order of these calls is fixed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bookingdetails_hotels);
		// intializeViews looks up ids from both the booking layout and the menu layout, so both
		// must be set before it runs.
		setBehindContentView(R.layout.activity_menu);
		objSharedPreferences_Util = new SharedPreferences_Util(
				BookingDetailHotels.this);
		// Logs a single page-view event in its own short analytics session, separate from the
		// session opened in onStart.
		SendPageDetails("HotelDetails");

		// configure the SlidingMenu
		menu = getSlidingMenu();

		// The menu opens from the right, can be dragged from anywhere on the screen, and uses a
		// fixed width from Constants.
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		menu.setBehindWidth(Constants.BEHIND_WIDTH);

		// Must run before setViewData, which writes to nearly every field assigned there.
		intializeViews();
		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		slideMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menu.toggle();
			}
		});
		
		// A serialized BookingDetails is rendered immediately; otherwise a booking id starts a
		// network fetch whose result is rendered in onTaskDone. With neither extra, or no extras
		// at all, the screen keeps its layout defaults.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getSerializable(Constants.BOOKING_DETAILS) != null) {
				bookingDetails = (BookingDetails) bundle
						.getSerializable(Constants.BOOKING_DETAILS);
				setViewData();
			} else if (bundle.getString(Constants.BOOKING_ID) != null) {
				refreshData(bundle.getString(Constants.BOOKING_ID));
			}
		}
	}

/*
	 *  assign all id with view
	 */
	private void intializeViews() {

		REL_hotelinfo = (RelativeLayout) findViewById(R.id.REL_hotelinfo);
		LL_pname_room = (LinearLayout) findViewById(R.id.LL_pname_room);
		LL_cancellationPolicy = (LinearLayout) findViewById(R.id.LL_cancellationPolicy);
		txt_cancellationPolicy = (TextView) findViewById(R.id.txt_cancellationPolicy);
		// Text sizes are set in code from Constants, overriding whatever the layout specifies.
		txt_cancellationPolicy.setTextSize(Constants.TEXT_SIZE);
		title_cancellationPolicy = (TextView) findViewById(R.id.title_cancellationPolicy);
		title_cancellationPolicy.setTextSize(Constants.TEXT_MEDIUM);
		email_layout = (LinearLayout) findViewById(R.id.email_layout);
		btn_email = (LinearLayout) findViewById(R.id.btn_email);
		btn_email.setOnClickListener(this);
		btn_sendemail = (ImageButton) findViewById(R.id.btn_sendemail);
		btn_sendemail.setOnClickListener(this);
		btn_message_request = (LinearLayout) findViewById(R.id.btn_message_request);
		btn_message_request.setOnClickListener(this);
		btn_voucher = (LinearLayout) findViewById(R.id.btn_voucher);
		btn_voucher.setOnClickListener(this);
		btn_cancel = (LinearLayout) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_callsup = (LinearLayout) findViewById(R.id.btn_callsup);
		btn_callsup.setOnClickListener(this);
		btn_map = (LinearLayout) findViewById(R.id.btn_map);
		btn_map.setOnClickListener(this);
		expring_on = (LinearLayout) findViewById(R.id.expring_on);
		expring_on.setOnClickListener(this);
		text_bookingid = (TextView) findViewById(R.id.text_bookingid);
		text_bookingid.setTextSize(Constants.TEXT_MEDIUM);
		text_bookingStatus = (TextView) findViewById(R.id.text_bookingStatus);
		text_bookingStatus.setTextSize(Constants.TEXT_NORMAL);
		text_currency = (TextView) findViewById(R.id.text_currency);
		text_currency.setTextSize(Constants.TEXT_NORMAL);
		text_amount = (TextView) findViewById(R.id.text_amount);
		text_amount.setTextSize(Constants.TEXT_LARGE);
		text_date = (TextView) findViewById(R.id.text_date);
		text_date.setTextSize(Constants.TEXT_LARGE);
		text_hotelname = (TextView) findViewById(R.id.text_hotelname);
		text_hotelname.setTextSize(Constants.TEXT_MEDIUM);
		text_hoteladdress = (TextView) findViewById(R.id.text_hoteladdress);
		text_hoteladdress.setTextSize(Constants.TEXT_NORMAL);
		text_hotelphoneno = (TextView) findViewById(R.id.text_hotelphoneno);
		text_hotelphoneno.setTextSize(Constants.TEXT_NORMAL);
		text_checkindate = (TextView) findViewById(R.id.text_checkindate);
		text_checkindate.setTextSize(Constants.TEXT_MEDIUM);
		text_checkoutdate = (TextView) findViewById(R.id.text_checkoutdate);
		text_checkoutdate.setTextSize(Constants.TEXT_MEDIUM);
		// An exception here is swallowed, so initialization carries on even if text_days could not
		// be set up; setViewData still writes to it at the end.
		try {
			text_days = (TextView) findViewById(R.id.text_days);
			text_days.setTextSize(Constants.TEXT_MEDIUM);
		} catch (Exception e) {

		}
		text_nights = (TextView) findViewById(R.id.text_nights);
		text_nights.setTextSize(Constants.TEXT_MEDIUM);
		label_vouchered = (TextView) findViewById(R.id.label_vouchered);
		label_vouchered.setTextSize(Constants.TEXT_NORMAL);
		emailid = (EditText) findViewById(R.id.emailid);

		// a leading space clears the field
		emailid.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Only the first character is checked: on a match the whole field is emptied, not
				// just the space. Clearing fires this callback again with empty text, which fails
				// the length check, so no second toast follows.
				if (s.length() > 0
						&& s.subSequence(0, 1).toString()
								.equalsIgnoreCase(" ")) {
					emailid.setText("");
					Toast.makeText(BookingDetailHotels.this,
							"First space not allow", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Menu Buttons
		menu_users = (LinearLayout) findViewById(R.id.menu_user_top);
		// The user, sub-agent, notification and sign-out entries are the *_top menu rows;
		// setViewData later hides the user and sub-agent rows for agents other than MainAgent.
		menu_users.setOnClickListener(this);
		menu_subAgent = (LinearLayout) findViewById(R.id.menu_subagent_top);
		menu_subAgent.setOnClickListener(this);
		menu_notification = (LinearLayout) findViewById(R.id.menu_notification_top);
		menu_notification.setOnClickListener(this);
		menu_signout = (LinearLayout) findViewById(R.id.menu_signout_top);
		menu_signout.setOnClickListener(this);

		// slider menu bookings
		menutitle_bookings = (TextView) findViewById(R.id.menutitle_bookings);
		// Marks bookings as the current menu section with white text, a dark background and the
		// up-state icons.
		menutitle_bookings.setTextColor(Color.rgb(255, 255, 255));
		menu_booking_top = (LinearLayout) findViewById(R.id.menu_booking_top);
		menu_booking_top.setBackgroundColor(Color.rgb(19, 32, 48));
		icon_bookings = (ImageView) findViewById(R.id.icon_bookings);
		icon_bookingsArrow = (ImageView) findViewById(R.id.icon_bookingsArrow);
		icon_bookings.setImageResource(R.drawable.icon_bookings_up);
		icon_bookingsArrow.setImageResource(R.drawable.slide_nxtbtn_up);

		menu_settings = (LinearLayout) findViewById(R.id.menu_settings_top);
		menu_settings.setOnClickListener(this);
		menu_callsupport = (LinearLayout) findViewById(R.id.menu_callsupport);
		menu_callsupport.setOnClickListener(this);
	    
		
		
		//TextView widgets
		currcode_limit = (TextView) findViewById(R.id.currcode_limit);
		// Credit figures and their currency codes are filled from Constants in setViewData, which
		// then parses the available-credit text back out for the voucher check.
		currcode_usage = (TextView) findViewById(R.id.currcode_usage);
		currcode_available = (TextView) findViewById(R.id.currcode_available);
		txt_creditlimit = (TextView) findViewById(R.id.creditlimit);
		txt_creditlimit.setTextSize(Constants.TEXT_LARGE);
		txt_creditusage = (TextView) findViewById(R.id.creditusage);
		txt_creditusage.setTextSize(Constants.TEXT_LARGE);
		txt_creditavailable = (TextView) findViewById(R.id.creditavailable);
		txt_creditavailable.setTextSize(Constants.TEXT_LARGE);
		text_agentname = (TextView) findViewById(R.id.text_agentname);
		text_agentname.setTextSize(Constants.TEXT_LARGE);
		btn_backHD = (LinearLayout) findViewById(R.id.btn_backHD);
		btn_backHD.setOnClickListener(this);
	}

	/*
	 * on condition toggle button hide and show  
	 * 
	 * @param String status of the booking
	 */
	private void showHideButtons(String status) {
		// A null or unrecognized status changes nothing. Each branch sets only the buttons it
		// names, so the rest keep the state from the layout or an earlier call; for example a
		// refresh from vouchered to cancelled hides expring_on, cancel and voucher but leaves the
		// message button visible.
		if (status != null) {
			if (status.equals("cancelled")) {
				expring_on.setVisibility(View.GONE);
				btn_cancel.setVisibility(View.GONE);
				btn_voucher.setVisibility(View.GONE);
			} else if (status.equals("confirmed")) {
				btn_cancel.setVisibility(View.VISIBLE);
				btn_voucher.setVisibility(View.VISIBLE);
				btn_message_request.setVisibility(View.VISIBLE);
			} else if (status.equals("on_request")) {
				btn_message_request.setVisibility(View.VISIBLE);
				btn_cancel.setVisibility(View.GONE);
				btn_voucher.setVisibility(View.GONE);
			} else if (status.equals("inprocess_cancel")) {
				expring_on.setVisibility(View.GONE);
				btn_cancel.setVisibility(View.GONE);
				btn_voucher.setVisibility(View.GONE);
			} else if (status.equals("failed")) {
				// failed and rejected also hide the call-support button; rejected additionally
				// hides cancel and voucher, while failed leaves them as they were.
				expring_on.setVisibility(View.GONE);
				btn_callsup.setVisibility(View.GONE);
				btn_message_request.setVisibility(View.VISIBLE);
			} else if (status.equals("rejected")) {
				expring_on.setVisibility(View.GONE);
				btn_callsup.setVisibility(View.GONE);
				btn_message_request.setVisibility(View.VISIBLE);
				btn_cancel.setVisibility(View.GONE);
				btn_voucher.setVisibility(View.GONE);
			} else if (status.equals("vouchered")) {
				expring_on.setVisibility(View.VISIBLE);
				btn_cancel.setVisibility(View.GONE);
				btn_voucher.setVisibility(View.GONE);
				btn_message_request.setVisibility(View.VISIBLE);
			}

		}
	}

/*
	 *  bind data to the view from bookingdetails model class
	 */

	@SuppressLint("DefaultLocale")
	private void setViewData() {
		// The credit header is read from static Constants, which Refresh_credits updates from a
		// fresh response before this method runs again.
		txt_creditlimit.setText(Constants.CREDIT_LIMIT);
		txt_creditavailable.setText(Constants.CREDIT_AVAILABLE);
		txt_creditusage.setText(Constants.CREDIT_USAGE);
		currcode_limit.setText(Constants.CURREVCY_CODE);
		currcode_usage.setText(Constants.CURREVCY_CODE);
		currcode_available.setText(Constants.CURREVCY_CODE);
		text_agentname.setText(Constants.AGENCY_NAME);

		// The available credit is read back from the TextView just filled, so it is the same
		// Constants value as text.
		String availableCredit = txt_creditavailable.getText().toString();
		String bookingPrice = bookingDetails.getPrice().toString();

		// booking_price is parsed first, so a bad price also skips the balance parse. For example
		// a price of "150.00" and credit "200" give 150.0 and 200.0, which the voucher click later
		// compares.
		try {
			Log.i("the-url avaialbe balance ", "come here 0");
			booking_price = Float.parseFloat(bookingPrice);
			availableBalance = Float.parseFloat(availableCredit);

			Log.i("the-url avaialbe balance ", "come here 1");

		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		// Entries equal to "-" are placeholders and are skipped. Real entries are rendered from
		// HTML and separated by newlines, and any real entry shows the section. A placeholder seen
		// while the text is still empty hides it, so a list of only "-" hides the section, and an
		// empty list leaves its visibility untouched.
		txt_cancellationPolicy.setText("");
		for (int i = 0; i < bookingDetails.getCancellationPolicy().size(); i++) {

			if (!bookingDetails.getCancellationPolicy().get(i).getText()
					.equals("-")) {

				if (txt_cancellationPolicy.length() > 0)
					txt_cancellationPolicy.append("\n");
				txt_cancellationPolicy.append(Html.fromHtml
						(bookingDetails.getCancellationPolicy().get(i).getText()));
				LL_cancellationPolicy.setVisibility(View.VISIBLE);

			}

			else if (txt_cancellationPolicy.length() == 0) {
				LL_cancellationPolicy.setVisibility(View.GONE);

			}

		}

		Log.i("the-url avaialbe balance ", "" + availableCredit + "--> price "
				+ bookingPrice);
		Log.i("the-url avaialbe balance ", "" + availableBalance + "--> price "
				+ booking_price);

		showHideButtons(bookingDetails.getStatus());
		Log.i("the-url Constants.agentType ", "" + Constants.agentType);

		// Only a MainAgent keeps the user and sub-agent menu rows.
		if (!Constants.agentType.equals("MainAgent")) {
			menu_users.setVisibility(View.GONE);
			menu_subAgent.setVisibility(View.GONE);
		}

		// Rows are cleared first because setViewData runs again after every refresh, and the room
		// rows would otherwise be appended a second time.
		LL_pname_room.removeAllViews();
		System.out.println("plist 420 "
				+ bookingDetails.getRoomsInfo().size());

		// Each room becomes a horizontal row with the room text on the left and passenger names on
		// the right. The whole loop sits in one try, so an exception in any room, such as an empty
		// passenger list failing at get(0), stops the remaining rooms from being added while the
		// rest of the screen is still filled.
		try {
			for (int i = 0; i <= bookingDetails.getRoomsInfo().size() - 1; i++) {

				System.out.println("*** " + i + " roomType "
						+ bookingDetails.getRoomsInfo().get(i).getRoomType());

				// Rooms with several passengers show count, type and HTML description on separate
				// lines; the single-passenger branch joins type and description without a newline
				// and renders the type as HTML too.
				if (bookingDetails.getRoomsInfo().get(i).getPassengerDetails()
						.size() > 1) {

				LL_pname_main = new LinearLayout(BookingDetailHotels.this);
				LL_pname_main.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						Gravity.TOP));
				LL_pname_main.setOrientation(LinearLayout.HORIZONTAL);
				LL_pname_main.setGravity(Gravity.TOP);

				text_roomtype = new CustomTextView(this);
				text_roomtype.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						Gravity.TOP));
				text_roomtype.setPadding(0, 0, 10, 0);

				
				
				text_roomtype.setText(bookingDetails.getRoomsInfo().get(i)
						.getRoomCount()
						+ " "
						+ bookingDetails.getRoomsInfo().get(i).getRoomType()+"\n"+
						Html.fromHtml(bookingDetails.getRoomsInfo().get(i).getRoomTypeDescription()));
				text_roomtype.setTextColor(Color.rgb(74, 64, 64));
				text_roomtype.setTextSize(Constants.TEXT_NORMAL);

				LL_pname_main.addView(text_roomtype);

				text_pname = new CustomTextView(this);
				text_pname.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						Gravity.TOP));
				text_pname.setPadding(10, 0, 0, 0);
				text_pname.setTextColor(Color.rgb(74, 64, 64));

				//passenger names set views
				
				text_pname.setText(bookingDetails.getRoomsInfo().get(i)
						.getPassengerDetails().get(0).getPname());
				
				// passArray holds every passenger after the first. For a room of three passengers
				// it has two entries, so text_pname ends as three lines: the first name, then the
				// two others, each after a newline.
				String[] passArray = new String[(bookingDetails.getRoomsInfo()
						.get(i).getPassengerDetails().size() - 1)];
				for (int j = 0; j < bookingDetails.getRoomsInfo().get(i)
						.getPassengerDetails().size() - 1; j++) {


					passArray[j] = bookingDetails.getRoomsInfo().get(i)
							.getPassengerDetails().get(j+1).getPname();

				}
				if ((bookingDetails.getRoomsInfo().get(i)
				.getPassengerDetails().size() - 1 )>= 1){
					for(int jk = 0; jk<passArray.length; jk++){
					
					text_pname.append("\n" + passArray[jk].toString());
					}
				}
				text_pname.setTextSize(Constants.TEXT_NORMAL);

				LL_pname_main.addView(text_pname);
				LL_pname_room.addView(LL_pname_main);
				} 
				else {
					//if passenger size is 1 
					
					LL_pname_main = new LinearLayout(BookingDetailHotels.this);
					LL_pname_main.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
							Gravity.TOP));
					LL_pname_main.setOrientation(LinearLayout.HORIZONTAL);
					LL_pname_main.setGravity(Gravity.TOP);

					text_roomtype = new CustomTextView(this);
					text_roomtype.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
							Gravity.TOP));
					text_roomtype.setPadding(0, 0, 10, 0);

					//passenger room type set views
					
					text_roomtype.setText(bookingDetails.getRoomsInfo().get(i)
							.getRoomCount()
							+ " "
							+ Html.fromHtml(bookingDetails.getRoomsInfo().get(i).getRoomType())+
							Html.fromHtml(bookingDetails.getRoomsInfo().get(i).getRoomTypeDescription()));
					text_roomtype.setTextColor(Color.rgb(74, 64, 64));
					text_roomtype.setTextSize(Constants.TEXT_NORMAL);

					//added to the layouts

					LL_pname_main.addView(text_roomtype);

					text_pname = new CustomTextView(this);
					text_pname.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
							Gravity.TOP));
					text_pname.setPadding(10, 0, 0, 0);
					text_pname.setTextColor(Color.rgb(74, 64, 64));
					text_pname.setTextSize(Constants.TEXT_NORMAL);

					//passenger names set
					
					text_pname.setText(bookingDetails.getRoomsInfo().get(i)
							.getPassengerDetails().get(0).getPname());
					
					//added to layouts
					
					LL_pname_main.addView(text_pname);
					
					LL_pname_room.addView(LL_pname_main); 

				   }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These lines are outside any try, so a null reference, status, deadline or hotel detail
		// throws out of setViewData.
		text_bookingid.setText(bookingDetails.getBooking_reference()
				.toUpperCase());
		text_bookingStatus
				.setText(bookingDetails.getStatus().toUpperCase());
		// setBackground
		AITUtils.setBgColor(text_bookingStatus, bookingDetails.getStatus());

		text_currency.setText(bookingDetails.getCurrency());
		text_amount.setText(bookingDetails.getPrice());
		// setTextcolor
		AITUtils.setTextColor(text_amount, bookingDetails.getStatus());
		// Only the first ten characters of the deadline are passed on for formatting.
		AITUtils.setCheckinDate(text_date, bookingDetails.getDeadlineDate()
				.substring(0, 10));
		// set confirm no
		if (bookingDetails.getStatus().equals("vouchered")) {
			label_vouchered.setText("Conf. No");
			text_date.setText(bookingDetails.getConfirmation_number());
		}

		text_hotelname.setText(bookingDetails.getHotelDetails().getName()
				.toUpperCase());
		text_hoteladdress.setText(bookingDetails.getHotelDetails().getAddress());
		text_hotelphoneno.setText(bookingDetails.getHotelDetails().getPhone());

		AITUtils.setCheckinDate(text_checkindate, bookingDetails
				.getHotelDetails().getCheckIn());
		AITUtils.setCheckinDate(text_checkoutdate, bookingDetails
				.getHotelDetails().getCheckOut());
		// Days are the nights plus one; nights "3" shows 4 days. A nights value that is not an
		// integer throws NumberFormatException here.
		text_days.setText(""
				+ (1 + Integer.parseInt(bookingDetails.getHotelDetails()
						.getNights())));
		text_nights.setText(bookingDetails.getHotelDetails().getNights());
		
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled; key repeats fall through to the default. Before
		// finishing, the notification bundle carried in the intent, if any, is emptied.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			if (getIntent().getBundleExtra("noti_infor") != null) {
				System.out.println("come 420");
				this.getIntent().getBundleExtra("noti_infor").clear();

				getIntent().getBundleExtra("noti_infor").remove("noti_val");
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		// Menu destinations finish this screen before starting the next one, so going back from
		// them does not return to this booking.
		switch (v.getId()) {
		case R.id.menu_subagent_top:
			finish();
			Intent agentList = new Intent(BookingDetailHotels.this,
					SubAgentActivity.class);
			startActivity(agentList);
			break;
		case R.id.menu_user_top:
			finish();
			Intent userList = new Intent(BookingDetailHotels.this,
					UsersActivity.class);
			startActivity(userList);
			break;
		case R.id.menu_notification_top:
			finish();
			Intent notificationList = new Intent(BookingDetailHotels.this,
					NotificationActivity.class);
			startActivity(notificationList);
			break;

		// The menu is toggled after finish, just before the settings screen opens.
		case R.id.menu_settings_top:
			finish();
			menu.toggle();
			Intent IT_setting = new Intent(BookingDetailHotels.this,
					Settings_Activity.class);
			startActivity(IT_setting);
			break;

		// Sign-out only asks for confirmation here; the request is sent from the Yes button and
		// its result is read in onTaskDone with cancelling false.
		case R.id.menu_signout_top:
			menu.toggle();
			final Dialog log_yesno = new Dialog(BookingDetailHotels.this);
			log_yesno.requestWindowFeature(Window.FEATURE_NO_TITLE);
			log_yesno.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			log_yesno.setContentView(R.layout.logout_dialog);
			log_yesno.show();
			LinearLayout LL_yes = (LinearLayout) log_yesno
					.findViewById(R.id.btm_logoutYes);
			LL_yes.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						log_yesno.dismiss();

						// The request uses the credentials held in SharedPreferences_Util together
						// with the device reg_id and login_agent=no; onTaskDone checks the login
						// status of the returned ResponseData for logout.
						String TEMP_URL = SharedPreferences_Util.str_urls 
								+ "username="
								+ Uri.encode(SharedPreferences_Util.UserName) + "&password="
								+ Uri.encode(SharedPreferences_Util.Password)
								+ "&agent_code="
								+ Uri.encode(SharedPreferences_Util.AgentCode)
								+ "&action=booking_details"
								+ "&reg_id="
								+ Constants.reg_id
								+ "&login_agent=no";

						log_Out(TEMP_URL);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			LinearLayout LL_no = (LinearLayout) log_yesno
					.findViewById(R.id.btm_logoutNo);
			LL_no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					log_yesno.dismiss();
				}
			});

			break;

		case R.id.menu_callsupport:
			// ACTION_CALL dials the support number directly instead of opening the dialer, which
			// needs the CALL_PHONE permission.
			StringBuffer number = new StringBuffer("tel:");
			number.append(Constants.call_support_no);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(number.toString()));
			startActivity(callIntent);
			break;
		case R.id.btn_backHD:
			finish();
			break;
		case R.id.btn_sendemail:
			// The typed address is passed as entered, and the field is cleared right after the
			// call returns.
			AITUtils.sendEmail(BookingDetailHotels.this, BookingDetailHotels.this,
					bookingDetails.getBooking_id(), emailid.getText()
							.toString());
			emailid.setText("");
			break;
		case R.id.btn_map:
			
			// HotelDetails, MessageRequest and VoucherActivity are all started with request code
			// 1, so onActivityResult treats their results alike.
			Intent hotelDetails = new Intent(BookingDetailHotels.this,
					HotelDetails.class);
			hotelDetails.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
			startActivityForResult(hotelDetails, 1);
			break;
		case R.id.btn_message_request:
			
			Intent messageRequest = new Intent(BookingDetailHotels.this,
					MessageRequest.class);
			messageRequest.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
			startActivityForResult(messageRequest, 1);
			break;
		case R.id.btn_email:
			hideOthers(v);
			break;
		case R.id.btn_voucher:

			

			// A positive price needs available credit at least equal to it; price 150 against
			// credit 100 shows the not-enough-balance alert instead. A zero price goes straight to
			// the voucher screen, and a negative price does neither.
			if (booking_price > 0) {
				if (availableBalance >= booking_price) {

					Intent voucher = new Intent(BookingDetailHotels.this,
							VoucherActivity.class);
					voucher.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
					startActivityForResult(voucher, 1);
				} else {

					NetworkUtil.noNetworkAlert(BookingDetailHotels.this,
							getString(R.string.notenough_balace));
				}
			} else if (booking_price == 0) {
				Intent voucher = new Intent(BookingDetailHotels.this,
						VoucherActivity.class);
				voucher.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
				startActivityForResult(voucher, 1);
			}

			break;
		case R.id.btn_cancel:
			// cancelling is left true here, so the next result onTaskDone receives is read as a
			// CommonResponse.
			AITUtils.getcancelAmt(BookingDetailHotels.this,
					BookingDetailHotels.this, bookingDetails.getBooking_id(),
					bookingDetails.getBooking_reservation_id());
			break;
		}
	}

	/*
	 *  class to execute asynctask for logout 
	 * 
	 * @param url of the  web service
	 */

	private void log_Out(String urls) {

		// Without a network nothing happens and no message is shown, unlike refreshData. The flag
		// is set false so the response is read as ResponseData.
		if (NetworkUtil.isNetworkAvailable(BookingDetailHotels.this)) {
			AsyncHandlerTask t = new AsyncHandlerTask(BookingDetailHotels.this,
					BookingDetailHotels.this, R.string.loginmsg);
			t.execute(urls, "com.ixnemex.mobileagent.models.ResponseData");
			cancelling = false;
		}

	}

	/**
	 * Lists every passenger of the first room except the first one in a dialog whose items have no
	 * click listener; a first room with one passenger gives an empty list.
	 */
	private void showNoOfPassengers() {
		String[] passArray = new String[(bookingDetails.getRoomsInfo().get(0)
				.getPassengerDetails().size() - 1)];
		for (int i = 0; i < bookingDetails.getRoomsInfo().get(0)
				.getPassengerDetails().size() - 1; i++) {

			passArray[i] = bookingDetails.getRoomsInfo().get(0)
					.getPassengerDetails().get(i + 1).getPname();

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(
				BookingDetailHotels.this).setTitle("Passengers List").setItems(
				passArray, null);
		AlertDialog alertdialog = builder.create();
		alertdialog.show();
	}

	@Override
	public void onAnimFinish(View view) {
		// The scale animations are built with this activity as their last argument; the view
		// reported here is kept as openLayout for hideThemAll.
		openLayout = view;
	}

	private void hideThemAll() {
		// Hides the email panel with a scale animation only when it is the recorded open layout.
		if (openLayout != null && openLayout == email_layout) {
			email_layout.startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f,
					0.0f, 1000, email_layout, true, BookingDetailHotels.this));
		}
	}

	/*
	 * close the layout except the view passed
	 * 
	 * @param View layoutVew
	 */

	private void hideOthers(View layoutView) {

		// On the first tap the panel is made visible before its show animation starts, and
		// hideThemAll does nothing while openLayout is still null. On a later tap, with the panel
		// already visible, only the hide animation runs, once openLayout points to email_layout.
		if (layoutView.getId() == R.id.btn_email) {
			int v = email_layout.getVisibility();

			if (v != View.VISIBLE) {
				email_layout.setVisibility(View.VISIBLE);
				Log.v("CZ", "height..." + email_layout.getHeight());
			}

			hideThemAll();

			if (v != View.VISIBLE) {
				email_layout.startAnimation(new ScaleAnimToShow(1.0f, 1.0f,
						1.0f, 0.0f, 1000, email_layout, true,
						BookingDetailHotels.this));
			}

		}
	}

	/*
	 * method from interface implementation
	 */

	@Override
	public void onTaskDone(DataModel in) {
		// A message is shown with its first letter upper-cased, e.g. "already cancelled" becomes
		// "Already cancelled", and the booking is fetched again. Without a message, the returned
		// charges and currency go to AITUtils.cancelBooking. A null result shows the connection
		// error.
		if (cancelling) {
			Log.i("the-url:cancelling ", "" + cancelling);
			CommonResponse responseData = (CommonResponse) in;
			if (responseData != null) {

				if (responseData.getMessage() != null) {
					NetworkUtil.noNetworkAlert(
							BookingDetailHotels.this,
							responseData.getMessage().substring(0, 1)
									.toUpperCase()
									+ responseData.getMessage().substring(1));
					refreshData(bookingDetails.getBooking_id());
				} else {
					AITUtils.cancelBooking(BookingDetailHotels.this,
							BookingDetailHotels.this,
							bookingDetails.getBooking_id(),
							responseData.getCharges(),
							responseData.getDisplay_currency());
				}
			} else {
				NetworkUtil.noNetworkAlert(BookingDetailHotels.this,
						getString(R.string.conn_error2));
			}
		} else {
			// The flag is reset first, so the next result defaults back to the CommonResponse path
			// whatever this one contains.
			cancelling = true;
			responseData = (ResponseData) in;
			if (responseData != null) {

				String log_out = this.responseData.getLogin_status();
				Log.i("the-url:log_out Hotel Details ", "" + log_out);
				// A logout status clears the stack back to BookingList with an EXIT extra, sets
				// the saved Active preference to false and then opens LoginActivity. Any other
				// status takes the first returned booking, updates the credit constants and
				// re-renders, so Refresh_credits must run before setViewData.
				if ("logout".equals(log_out)) {
					Intent intent = new Intent(getApplicationContext(),
							BookingList.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EXIT", true);
					startActivity(intent);
					objSharedPreferences_Util.savePreferences("Active", false);
					Intent IT_Login = new Intent(BookingDetailHotels.this,
							LoginActivity.class);
					startActivity(IT_Login);
				} else {
					bookingDetails = responseData.getBookingDetails().get(0);
					Refresh_credits(responseData);
					setViewData();
				}

			}
		}
	}

	/*
	 *  credit refresher
	 * 
	 * @param responsedata model data
	 */

	private void Refresh_credits(ResponseData responseData) {
		// Writes the fresh credit figures into static Constants, which setViewData reads for the
		// header and for the voucher balance check.
		Constants.CREDIT_LIMIT = responseData.getDataStats().getCredit_limit();
		Constants.CREDIT_AVAILABLE = responseData.getDataStats().getCredit_available();
		Constants.CREDIT_USAGE = responseData.getDataStats().getCredit_usage();
		Constants.CURREVCY_CODE = responseData.getDataStats().getCurrency();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 5 from a child closes this screen too. RESULT_OK reloads the booking named
		// by the BOOKING_ID extra the child returned, so that case needs data with that extra.
		if (1 == requestCode
				&& resultCode == Activity.RESULT_OK) {
			if (NetworkUtil.isNetworkAvailable(BookingDetailHotels.this)) {
				String urls = Constants.URL
						+ "username="
						+ Uri.encode(Constants.userName)
						+ "&password="
						+ Uri.encode(Constants.password)
						+ "&agent_code="
						+ Uri.encode(Constants.agentCode)
						+ "&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&login_agent=yes&start=0&bookingid="
						+ data.getExtras().getString(Constants.BOOKING_ID);
				System.out.println("hotel details---> "
						+ data.getExtras().getString(Constants.BOOKING_ID));
				AsyncHandlerTask t = new AsyncHandlerTask(
						BookingDetailHotels.this, BookingDetailHotels.this,
						R.string.fetching_booking);
				t.execute(urls, "com.ixnemex.mobileagent.models.ResponseData");
				cancelling = false;
			} else {
				NetworkUtil.noNetworkAlert(BookingDetailHotels.this,
						getString(R.string.noInternet));
			}
		} else if (1 == requestCode
				&& resultCode == 5) {
			finish();
		}
	}

	/*
	 * get new booking details from booking id
	 * 
	 * @param String bookingid
	 */

	public void refreshData(String bookingID) {
		if (NetworkUtil.isNetworkAvailable(BookingDetailHotels.this)) {
			// Asks for hotel, transfer and sightseeing bookings from offset 0, filtered by this
			// booking id, using the Constants credentials rather than the SharedPreferences_Util
			// ones used at sign-out.
			String urls = Constants.URL
					+ "username="
					+ Uri.encode(Constants.userName)
					+ "&password="
					+ Uri.encode(Constants.password)
					+ "&agent_code="
					+ Uri.encode(Constants.agentCode)
					+ "&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&login_agent=yes&start=0&bookingid="
					+ bookingID;
			AsyncHandlerTask t = new AsyncHandlerTask(BookingDetailHotels.this,
					BookingDetailHotels.this, R.string.fetching_booking);
			t.execute(urls, "com.ixnemex.mobileagent.models.ResponseData");
			cancelling = false;
		} else {
			NetworkUtil.noNetworkAlert(BookingDetailHotels.this,
					getString(R.string.noInternet));
		}
	}

	// Flurry implementation
	/*
	 * register flurry page view
	 * 
	 * @param String page_name
	 */
	public void SendPageDetails(String pagename) {
		// Opens and closes a session around one event and page view, because onCreate calls this
		// before onStart has opened the longer session.
		FlurryAgent.onStartSession(this, Constants.Flurry_key);
		FlurryAgent.logEvent(pagename);
		FlurryAgent.onPageView();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session stays open while the screen is started and is closed in onStop.
		FlurryAgent.onStartSession(this, Constants.Flurry_key);
		System.out.println("flurry started");

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		System.out.println("flurry ended");
	}

}
