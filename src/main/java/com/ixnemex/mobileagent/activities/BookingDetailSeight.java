/*
 * Shows the details of one sightseeing booking and lets the agent email, voucher, cancel or
 * message about it, with a navigation menu that slides in from the right. A booking arrives either
 * as a serialized object in the launching intent or as an id that is fetched from the server.
 * setViewData fills every view from the bookingDetails field and the credit values held in
 * Constants. Network results all come back through onTaskDone, and the cancelling flag decides
 * whether a result is read as a cancellation response or as a booking refresh or logout response.
 * Flurry analytics sessions follow the activity's start and stop.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

/**
 * Listens for its own clicks, records which layout finished animating (AnimInterface), and
 * receives background task results (NotifyTasKDone).
 */
@SuppressLint("DefaultLocale")
public class BookingDetailSeight extends SlidingActivity implements
		OnClickListener, AnimInterface, NotifyTasKDone {
	/**
	 * Action buttons, expandable layouts and menu entries; the click handler tells them apart by
	 * view id.
	 */
	LinearLayout btn_email, btn_cancel, btn_callsup, btn_message_request,
			btn_voucher, email_layout, LL_cancellationPolicy,
			menu_settings, menu_users, menu_subAgent, menu_booking,
			menu_booking_top, menu_callsupport, expring_on,menu_signout, menu_notification;

	/**
	 * Holds the first passenger's name view as child 0, followed by extra passenger rows that
	 * setViewData rebuilds.
	 */
	private LinearLayout LL_pname_main;

	TextView text_bookingid, text_currency, text_amount,
			text_date, label_vouchered, text_pname, text_hotelname,
			text_hoteladdress, label_todate, text_todate, label_startsat,
			text_startsat, text_bookingStatus, text_pList;

	EditText emailid;
	private ImageButton slideMenu, btn_sendemail;
	private SlidingMenu menu;
	private SharedPreferences_Util objSharedPreferences_Util;
	private ResponseData responseData;
	BookingDetails bookingDetails;
	TextView text_pcount, currcode_limit, currcode_usage, currcode_available, txt_creditlimit, txt_creditusage, txt_creditavailable, text_agentname,
			menutitle_bookings, title_cancellationPolicy;
	TextView txt_cancellationPolicy;
	ImageView icon_bookings, icon_bookingsArrow;
	
	/**
	 * The last view whose scale animation finished; hideThemAll checks it to decide whether the
	 * email panel is open.
	 */
	View openLayout;
	/**
	 * Both are parsed from text in setViewData and read by the voucher button; they stay 0 until a
	 * parse succeeds.
	 */
	float availableBalance, booking_price ;
	LinearLayout btn_backSightseeing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws, so the window
		// setup runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.bookingdetails_sightseeing);
		setBehindContentView(R.layout.activity_menu);
		
		objSharedPreferences_Util = new SharedPreferences_Util(this);
		SendPageDetails("SightSeeingDetails");
		
		// The menu opens from the right edge, can be dragged from anywhere on the screen, and uses
		// the shared width from Constants.
		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		menu.setBehindWidth(Constants.BEHIND_WIDTH);
		
		// Views must be bound before the intent data is applied, because setViewData writes into
		// these fields.
		intializeViews();

		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		slideMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});

		// A full booking object is shown at once; when only an id is given, it is fetched and
		// shown later from onTaskDone. With no extras, nothing is filled in.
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

	/**
	 * Binds views, sets text sizes and registers this activity as the click listener for every
	 * button and menu entry that onClick handles.
	 */
	private void intializeViews() {
		email_layout = (LinearLayout) findViewById(R.id.email_layout);

		txt_cancellationPolicy = (TextView) findViewById(R.id.txt_cancellationPolicy);
		txt_cancellationPolicy.setTextSize(Constants.TEXT_SIZE);
		title_cancellationPolicy = (TextView) findViewById(R.id.title_cancellationPolicy);
		title_cancellationPolicy.setTextSize(Constants.TEXT_MEDIUM);
		LL_cancellationPolicy = (LinearLayout) findViewById(R.id.LL_cancellationPolicy);
		
		LL_pname_main = (LinearLayout) findViewById(R.id.LL_pname_main);
		
		btn_sendemail = (ImageButton) findViewById(R.id.btn_sendemail);
		btn_sendemail.setOnClickListener(this);
		
		btn_email = (LinearLayout) findViewById(R.id.btn_email);
		btn_email.setOnClickListener(this);
		
		btn_message_request = (LinearLayout) findViewById(R.id.btn_message_request);
		btn_message_request.setOnClickListener(this);
		
		btn_voucher = (LinearLayout) findViewById(R.id.btn_voucher);
		btn_voucher.setOnClickListener(this);
		
		btn_cancel = (LinearLayout) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		
		btn_callsup = (LinearLayout) findViewById(R.id.btn_callsup);
		btn_callsup.setOnClickListener(this);
		
		expring_on = (LinearLayout) findViewById(R.id.expring_on);
		expring_on.setOnClickListener(this);

		text_bookingid = (TextView) findViewById(R.id.text_bookingid);
		text_bookingid.setTextSize(Constants.TEXT_NORMAL);
		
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
		
		text_todate = (TextView) findViewById(R.id.text_todate);
		text_todate.setTextSize(Constants.TEXT_LARGE);
		
		text_startsat = (TextView) findViewById(R.id.text_startsat);
		text_startsat.setTextSize(Constants.TEXT_LARGE);
		
		text_pname = (TextView) findViewById(R.id.text_pname);
		text_pname.setTextSize(Constants.TEXT_NORMAL);
		
		// This field is bound to the same layout id as text_pname.
		text_pList = (TextView) findViewById(R.id.text_pname);
		text_pList.setTextSize(Constants.TEXT_NORMAL);
		
		label_vouchered = (TextView) findViewById(R.id.label_vouchered);
		label_vouchered.setTextSize(Constants.TEXT_NORMAL);
		
		label_todate = (TextView) findViewById(R.id.label_todate);
		label_todate.setTextSize(Constants.TEXT_NORMAL);
		
		label_startsat = (TextView) findViewById(R.id.label_startsat);
		label_startsat.setTextSize(Constants.TEXT_NORMAL);
		emailid = (EditText) findViewById(R.id.emailid);
		// A leading space in the email field clears the whole field and shows a toast, so an
		// address can never start with a blank.
		emailid.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					if (s.subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
						emailid.setText("");
						Toast.makeText(BookingDetailSeight.this,
								"First space not allow", Toast.LENGTH_SHORT)
								.show();
					}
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

		currcode_limit = (TextView) findViewById(R.id.currcode_limit);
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
		
		menu_users = (LinearLayout) findViewById(R.id.menu_user_top);
		menu_users.setOnClickListener(this);
		
		menu_subAgent = (LinearLayout) findViewById(R.id.menu_subagent_top);
		menu_subAgent.setOnClickListener(this);
		
		menu_notification = (LinearLayout) findViewById(R.id.menu_notification_top);
		menu_notification.setOnClickListener(this);
 
		menu_signout = (LinearLayout) findViewById(R.id.menu_signout_top);
		menu_signout.setOnClickListener(this);
		
		// Highlights the bookings entry in the menu (white title, dark background, "up" icons)
		// because this screen belongs to that section.
		menutitle_bookings = (TextView) findViewById(R.id.menutitle_bookings);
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
		btn_backSightseeing = (LinearLayout) findViewById(R.id.btn_backSightseeing);
		btn_backSightseeing.setOnClickListener(this);
	}

	/**
	 * Shows or hides action buttons by booking status. A null or unlisted status leaves the
	 * layout's defaults, and each branch sets only some buttons. For example, "confirmed" sets
	 * cancel, voucher and message to visible but leaves expring_on unchanged.
	 */
	private void showHideButtons(String status) {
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

	/**
	 * Copies the current bookingDetails and the credit values in Constants onto the screen. It is
	 * called again after each refresh, so every dynamic part is reset before it is rebuilt.
	 */
	@SuppressLint("DefaultLocale")
	private void setViewData() {

		txt_creditlimit.setText(Constants.CREDIT_LIMIT);
		txt_creditavailable.setText(Constants.CREDIT_AVAILABLE);
		txt_creditusage.setText(Constants.CREDIT_USAGE);

		currcode_limit.setText(Constants.CURREVCY_CODE);
		currcode_usage.setText(Constants.CURREVCY_CODE);
		currcode_available.setText(Constants.CURREVCY_CODE);
		text_agentname.setText(Constants.AGENCY_NAME);

		showHideButtons(bookingDetails.getStatus());

		// Agents whose type is not "MainAgent" lose the users and sub-agent menu entries.
		if (!Constants.agentType.equals("MainAgent")){
			menu_users.setVisibility(View.GONE);
			menu_subAgent.setVisibility(View.GONE);
		}

		// Policy lines equal to "-" are skipped and the others are joined with newlines. The
		// section is hidden only when a "-" appears while no text has been added yet. For ["-",
		// "Free until 2 days"] it is hidden, then shown again. An empty list leaves visibility as
		// it was.
		txt_cancellationPolicy.setText("");
		for(int i=0; i<bookingDetails.getCancellationPolicy().size();i++){
			if(!bookingDetails.getCancellationPolicy().get(i).getText().equals("-")){
				if(txt_cancellationPolicy.length() > 0) txt_cancellationPolicy.append("\n");
				txt_cancellationPolicy.append(Html.fromHtml(bookingDetails.getCancellationPolicy().get(i).getText()));
				LL_cancellationPolicy.setVisibility(View.VISIBLE);
			}else if(txt_cancellationPolicy.length() == 0){
				LL_cancellationPolicy.setVisibility(View.GONE);
			}
		}
		
		// The available credit is read back from the text view that was just set from
		// Constants.CREDIT_AVAILABLE.
		String availableCredit = txt_creditavailable.getText().toString();
		String bookingPrice = bookingDetails.getPrice().toString();

		// The price is parsed first. If it is not a number, the available credit is not parsed
		// either, and both fields keep their earlier values (0 on the first call).
		try {

			Log.i("the-url avaialbe balance ", "come here 0");
			booking_price = Float.parseFloat(bookingPrice);
			availableBalance = Float.parseFloat(availableCredit);
			Log.i("the-url avaialbe balance ", "come here 1");

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		text_bookingid.setText(bookingDetails.getBooking_reference()
				.toUpperCase());

		text_bookingStatus.setText(bookingDetails.getStatus().toUpperCase());
		AITUtils.setBgColor(text_bookingStatus, bookingDetails.getStatus());
		// The deadline must be at least ten characters long. Only its first ten are passed on.
		AITUtils.setCheckinDate(text_date, bookingDetails.getDeadlineDate().substring(0, 10));

		// For vouchered bookings the date slot shows the confirmation number instead, replacing
		// the deadline set just above.
		if (bookingDetails.getStatus().equals("vouchered")) {
			label_vouchered.setText("Conf. No");
			text_date.setText(bookingDetails.getConfirmation_number());
		}

		text_currency.setText(bookingDetails.getCurrency());
		text_amount.setText(bookingDetails.getPrice());
		AITUtils.setTextColor(text_amount, bookingDetails.getStatus());
		text_hotelname.setText(bookingDetails.getSightDetails().getName());
		text_hoteladdress
				.setText(bookingDetails.getSightDetails().getCity());

		AITUtils.setCheckinDateHTML(text_todate, bookingDetails.getSightDetails().getSightDate());

		// An empty start time hides only its label. A "-" value hides both the label and the
		// value.
		if (bookingDetails.getSightDetails().getStartsat().equals("")) {
			TextView txt = (TextView) findViewById(R.id.label_startsat);
			txt.setVisibility(View.GONE);
		}

		if (bookingDetails.getSightDetails().getStartsat().toString()
				.equals("-")) {
			text_startsat.setVisibility(View.GONE);
			label_startsat.setVisibility(View.GONE);
		} else {
			text_startsat.setText(bookingDetails.getSightDetails()
					.getStartsat());
		}
		// Removes every child after index 0, so passenger rows added by an earlier call are not
		// doubled on refresh.
		LL_pname_main.removeViews(1, LL_pname_main.getChildCount() - 1);
		// At least one passenger is required, since index 0 is always read. With three passengers,
		// the first goes into text_pname and the other two become new CustomTextView rows.
		if (bookingDetails.getPassengerDetails().size() > 1) {
			text_pname.setText(bookingDetails.getPassengerDetails().get(0)
					.getPname().trim());
			
			String[] passArray = new String[bookingDetails.getPassengerDetails().size()-1];
			for(int i=0; i<bookingDetails.getPassengerDetails().size()-1; i++){
				passArray[i] = bookingDetails.getPassengerDetails().get(i+1).getPname();
			}
			for(int jk = 0; jk < passArray.length; jk++){

				System.out.println("passArray[jk] "+passArray[jk]);
				TextView txt_subPanssenger = new CustomTextView(this);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				txt_subPanssenger.setLayoutParams(params);
				txt_subPanssenger.setPadding(0, 0, 0, 0);
				txt_subPanssenger.setTextColor(Color.rgb(74, 64, 64));
				txt_subPanssenger.setText(""+passArray[jk].toString());
				LL_pname_main.addView(txt_subPanssenger);
			}
			System.out.println("bookingDetails.getPassengerDetails().size() "+bookingDetails.getPassengerDetails().size());
		} else {
			text_pname.setText(bookingDetails.getPassengerDetails().get(0)
					.getPname().trim());
		}
	}

	/**
	 * Lists every passenger after the first in a dialog. It needs at least one passenger, because
	 * the array size is the count minus one. Tapping outside closes it.
	 */
	private void showNoOfPassengers() {
		String[] passArray = new String[bookingDetails.getPassengerDetails()
				.size() - 1];
		for (int i = 0; i < bookingDetails.getPassengerDetails().size() - 1; i++) {
			passArray[i] = bookingDetails.getPassengerDetails().get(i + 1)
					.getPname();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
				"Passengers List").setItems(passArray, null);
		AlertDialog alertdialog = builder.create();
		alertdialog.show();
		alertdialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event of a press is handled. Any notification extras bundle on
		// the launching intent is emptied before the screen closes, matching the back button in
		// onClick.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if(getIntent().getBundleExtra("noti_infor")!=null){
				System.out.println("come 420");
				getIntent().getBundleExtra("noti_infor").clear();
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
		switch (v.getId()) {

		// Menu destinations close this screen before starting the target activity.
		case R.id.menu_subagent_top:
			finish();
			Intent agentList = new Intent(this, SubAgentActivity.class);
			startActivity(agentList);
			break;

		case R.id.menu_user_top:
			finish();
			Intent userList = new Intent(this, UsersActivity.class);
			startActivity(userList);
			break;
		case R.id.menu_notification_top:
			finish();
			Intent notificationList = new Intent(this, NotificationActivity.class);
			startActivity(notificationList);
			break;
			
		case R.id.menu_settings_top:
			finish();
			menu.toggle();
			Intent IT_setting = new Intent(this, Settings_Activity.class);
			startActivity(IT_setting);
			break;
		// Sign-out asks for confirmation in a borderless dialog. "Yes" builds a request from the
		// saved credentials and registration id and sends it through log_Out.
		case R.id.menu_signout_top:
			menu.toggle();
			final Dialog log_yesno = new Dialog(this);
			log_yesno.requestWindowFeature(Window.FEATURE_NO_TITLE);
			log_yesno.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			log_yesno.setContentView(R.layout.logout_dialog);
			log_yesno.show();

			LinearLayout LL_yes = (LinearLayout) log_yesno.findViewById(R.id.btm_logoutYes);
			LL_yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					log_yesno.dismiss();
					String TEMP_URL = SharedPreferences_Util.str_urls + "username="+ Uri.encode(SharedPreferences_Util.UserName) 
									+ "&password=" + Uri.encode(SharedPreferences_Util.Password)
									+ "&agent_code=" + Uri.encode(SharedPreferences_Util.AgentCode)
									+ "&action=booking_details"
									+ "&reg_id=" + Constants.reg_id + "&login_agent=no";
					log_Out(TEMP_URL);
				}
			});

			LinearLayout LL_no = (LinearLayout) log_yesno.findViewById(R.id.btm_logoutNo);
			LL_no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					log_yesno.dismiss();
				}
			});
			break;
			
		// Dials the support number directly with ACTION_CALL, which requires the phone-call
		// permission.
		case R.id.menu_callsupport:
			StringBuffer number = new StringBuffer("tel:");
			number.append(Constants.call_support_no);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(number.toString()));
			startActivity(callIntent);
			break;

		// Sends the booking id and the typed address to the email helper, then clears the field
		// for the next entry.
		case R.id.btn_sendemail:
			AITUtils.sendEmail(this, this, bookingDetails.getBooking_id(),
					emailid.getText().toString());
			emailid.setText("");
			break;

		// Request code 1 makes onActivityResult refresh or close this screen when the message
		// screen returns.
		case R.id.btn_message_request:
			Intent messageRequest = new Intent(this, MessageRequest.class);
			messageRequest.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
			startActivityForResult(messageRequest, 1);
			break;

		case R.id.btn_email:
			hideOthers(v);
			break;

		// A positive price opens the voucher screen only if the available credit covers it. For
		// example, price 120 with credit 100 shows the not-enough-balance alert. A price of
		// exactly 0 skips the check. A negative price does nothing.
		case R.id.btn_voucher:

			if (booking_price > 0) {
				if (availableBalance >= booking_price) {
					Intent voucher = new Intent(this, VoucherActivity.class);
					voucher.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
					startActivityForResult(voucher, 1);
				} else {
					NetworkUtil.noNetworkAlert(this, getString(R.string.notenough_balace));
				}
			} else if(booking_price == 0){
				

				Intent voucher = new Intent(this, VoucherActivity.class);
				voucher.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
				startActivityForResult(voucher, 1);
			}
			break;

		case R.id.btn_cancel:
			// Starts the cancellation flow. The cancelling flag stays true, so the next onTaskDone
			// result is read as a CommonResponse.
			AITUtils.getcancelAmt(this, this, bookingDetails.getBooking_id(), bookingDetails.getBooking_reservation_id());
			break;
		case R.id.btn_backSightseeing:
			if(getIntent().getBundleExtra("noti_infor")!=null){
				System.out.println("come 420");
				getIntent().getBundleExtra("noti_infor").clear();
				getIntent().getBundleExtra("noti_infor").remove("noti_val");
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs the logout request only when a network is available; otherwise nothing happens.
	 * Clearing cancelling makes onTaskDone read the result as a ResponseData login status.
	 */
	private void log_Out(String urls){
		if(NetworkUtil.isNetworkAvailable(this)){
			AsyncHandlerTask t = new AsyncHandlerTask(this, this, R.string.loginmsg);   
			t.execute(new String[]{urls, "com.ixnemex.mobileagent.models.ResponseData"});
			cancelling = false;
		}
	}

	/**
	 * Records the view whose animation just finished, so the open panel is known when toggling.
	 */
	@Override
	public void onAnimFinish(View view) {
		openLayout = view;
	}

	/**
	 * Animates the email panel closed only if it was the last view to finish opening.
	 */
	private void hideThemAll() {
		if(openLayout != null) {
			if(openLayout == email_layout) email_layout.startAnimation(new ScaleAnimToHide(1, 1, 1, 0, 1000, email_layout, true, this));
		}
	}

	/**
	 * Toggles the email panel. If it was hidden, it is made visible and animated open. If it was
	 * already open and recorded in openLayout, hideThemAll animates it closed.
	 */
	private void hideOthers(View layoutView) {
		if(layoutView.getId() == R.id.btn_email){
			int v = email_layout.getVisibility();
			if(v != View.VISIBLE){
				email_layout.setVisibility(View.VISIBLE);
				Log.v("CZ", "height..." + email_layout.getHeight());
			}
			hideThemAll();
			if(v != View.VISIBLE){
				email_layout.startAnimation(new ScaleAnimToShow(1, 1, 1, 0, 1000, email_layout, true, this));
			}
		}
	}
    /**
     * Starts true. refreshData, log_Out and a successful onActivityResult set it to false after
     * starting a task, and onTaskDone sets it back to true after a non-cancel result.
     */
    private boolean cancelling = true;

 
	// While cancelling, responses come from the cancellation flow; otherwise they are booking refresh or logout results
	@Override
	public void onTaskDone(DataModel in) {
        // A cancellation response with a message shows that message with its first letter
        // capitalised ("booking cancelled" becomes "Booking cancelled") and then refetches the
        // booking. The message must be non-empty for substring(0, 1) to work.
        if(cancelling){
CommonResponse responseData = (CommonResponse)in;
if (responseData != null) {
if (responseData.getMessage() != null) {					
	
NetworkUtil.noNetworkAlert(this, (responseData.getMessage().substring(0, 1).toUpperCase()+responseData.getMessage().substring(1)));
refreshData(bookingDetails.getBooking_id());
	
} else {
// No message means the charges are known, so the helper is asked to confirm the cancellation with
// those charges and their display currency.
AITUtils.cancelBooking(this, this, bookingDetails.getBooking_id(), responseData.getCharges(), responseData.getDisplay_currency());
}

} else {

NetworkUtil.noNetworkAlert(this, getString(R.string.conn_error2));
}
        }else{
	// Resetting the flag first means any later result defaults to the cancellation path unless a
	// new request clears it again.
	cancelling = true;
	responseData = (ResponseData) in;
	
	if (responseData != null) {

		String log_out = responseData.getLogin_status();
		Log.i("the-url:log_out Hotel Details ", "" + log_out);

		// A "logout" status sends the app back to BookingList with CLEAR_TOP and an EXIT extra,
		// marks the session inactive, and opens the login screen.
		if ("logout".equals(log_out)) {

			Intent intent = new Intent(getApplicationContext(), BookingList.class);
			// Closing all the Activities
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			intent.putExtra("EXIT", true);
			
			startActivity(intent);
			
			objSharedPreferences_Util.savePreferences("Active", false);
			
			Intent IT_Login = new Intent(this, LoginActivity.class);
			startActivity(IT_Login);
			
		} else {
			// Otherwise the first booking in the response replaces the current one. Credits are
			// updated before setViewData, because setViewData reads them from Constants.
			bookingDetails = responseData.getBookingDetails().get(0);
			Refresh_credits(responseData);
			setViewData();

		}
	}
}
	}
	/**
	 * Overwrites the shared credit values in Constants. It reads the responseData field, which
	 * onTaskDone assigns just before calling it.
	 */
	private void Refresh_credits(ResponseData rd){
		Constants.CREDIT_LIMIT  =	responseData.getDataStats().getCredit_limit() ;
		Constants.CREDIT_AVAILABLE =	responseData.getDataStats().getCredit_available() ;
		Constants.CREDIT_USAGE =	responseData.getDataStats().getCredit_usage() ;
		Constants.CURREVCY_CODE =	responseData.getDataStats().getCurrency() ;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 1 are handled. RESULT_OK refetches the booking named in
		// the returned intent's extras, and result code 5 closes this screen.
		if (1 == requestCode && resultCode == Activity.RESULT_OK) {
			if (NetworkUtil.isNetworkAvailable(this)) {

				// The returned intent must carry extras with the booking id; the request asks for
				// hotel, transfer and sightseeing types.
				String urls = Constants.URL + "username=" + Uri.encode(Constants.userName)
						+ "&password=" + Uri.encode(Constants.password) + "&agent_code="
						+ Uri.encode(Constants.agentCode)
						+ "&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&login_agent=yes"
						+ "&start=0&bookingid="
						+ data.getExtras().getString(Constants.BOOKING_ID);
				System.out.println("SightSeeing "+data.getExtras().getString(Constants.BOOKING_ID));
               AsyncHandlerTask t = new AsyncHandlerTask(this, this, R.string.fetching_booking);
                  
               t.execute(new String[]{urls, "com.ixnemex.mobileagent.models.ResponseData"});
                cancelling = false;
			} else {
				NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
			}
		} else if (1 == requestCode && resultCode == 5) {
			finish();
		}
	}
	
	/**
	 * Fetches one booking by id when a network is available and routes the reply to the refresh
	 * path by clearing cancelling. Without a network it only shows an alert.
	 */
	public void refreshData(String bookingID) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			
			String urls = Constants.URL + "username=" + Uri.encode(Constants.userName)
					+ "&password=" + Uri.encode(Constants.password) + "&agent_code="
					+ Uri.encode(Constants.agentCode)
					+ "&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&login_agent=yes"
					+ "&start=0&bookingid=" + bookingID;
			System.out.println("sightSeeing Refresh "+bookingID);
			AsyncHandlerTask t = new AsyncHandlerTask(this, this, R.string.fetching_booking);
			t.execute(new String[]{urls, "com.ixnemex.mobileagent.models.ResponseData"});
            cancelling = false;
		} else {
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}
	}
	
	/**
	 * Opens and closes a short Flurry session of its own just to log this page name, separate from
	 * the session that onStart and onStop manage.
	 */
	public void SendPageDetails(String pagename){
		FlurryAgent.onStartSession(this, Constants.Flurry_key);
		FlurryAgent.logEvent(pagename);
		FlurryAgent.onPageView();
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onStart() {
	  super.onStart();
	  // Each start opens a Flurry session that onStop closes, so sessions follow the visible
	  // lifetime of the activity.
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
