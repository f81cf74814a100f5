/*
 * Shows one transfer booking in a full-screen activity with a right-hand sliding menu, and handles
 * the actions on it: voucher, cancel, message request, email, support call and sign-out. The
 * booking comes either as a serialized BookingDetails extra or is fetched by booking ID through
 * AsyncHandlerTask. Every fetch result arrives in onTaskDone, which uses the cancelling flag to
 * choose between a cancellation reply (CommonResponse) and a booking or logout reply
 * (ResponseData). setViewData fills the screen from bookingDetails and from the credit values kept
 * in Constants, so Refresh_credits must run before it whenever a new ResponseData arrives.
 */
package com.ixnemex.mobileagent.activities;

import static com.ixnemex.mobileagent.models.Constants.*;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.ixnemex.mobileagent.R;
import com.ixnemex.mobileagent.anim.ScaleAnimToHide;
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

@SuppressLint("DefaultLocale")
public class BookingDetailTransfer extends SlidingActivity implements
		OnClickListener, AnimInterface, NotifyTasKDone {

	LinearLayout btn_cancel, email_layout, btn_backTransfer, btn_voucher,
			btn_callsup, btn_email, menu_booking, menu_booking_top,
			menu_callsupport, expring_on, btn_message_request,
			LL_cancellationPolicy;

	ImageView img_passengers, icon_bookings, icon_bookingsArrow;

	TextView text_bookingid, text_to, text_date, text_startsAt, text_from,
			text_hoteladdress, label_vouchered, label_bookingid, label_startsAt,
			label_to, label_from, label_date, menutitle_bookings,
			text_bookingStatus, text_currency, text_amount, text_validBydate,
			text_hotelname, text_pname, text_agentname;

	TextView txt_creditlimit, txt_creditusage, txt_creditavailable,
			currcode_limit, currcode_usage, currcode_available,
			txt_cancellationPolicy, title_cancellationPolicy;

	EditText emailid;

	BookingDetails bookingDetails;

	LinearLayout menu_users, menu_subAgent, menu_notification, menu_settings,
			menu_signout;

	private ImageButton slideMenu;
	private SlidingMenu menu;
	private SharedPreferences_Util objSharedPreferences_Util;

	private ImageButton btn_sendemail;
	/**
	 * Parsed from the displayed available credit in setViewData and compared with booking_price
	 * when the voucher button is pressed; both fields stay 0 until a parse succeeds, so an
	 * unparsed price follows the zero-price path in onClick.
	 */
	float availableBalance;
	float booking_price;
	View openLayout;
	/**
	 * Selects how onTaskDone reads the next result: true means a CommonResponse cancellation
	 * reply, false means a ResponseData. Each fetch started here sets it to false, and the
	 * ResponseData branch sets it back to true.
	 */
	private boolean cancelling = true;
	/**
	 * Holds the last ResponseData so Refresh_credits can read its stats after onTaskDone stores
	 * it.
	 */
	private ResponseData responseData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout must be set before intializeViews runs, because every findViewById there
		// looks up views in this content view and the behind view.
		setContentView(R.layout.bookingdetails_transfer);
		setBehindContentView(R.layout.activity_menu);

		objSharedPreferences_Util = new SharedPreferences_Util(
				BookingDetailTransfer.this);

		SendPageDetails("TransferDetails");

		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		menu.setBehindWidth(BEHIND_WIDTH);
		intializeViews();

		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		slideMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});

		// A serialized BookingDetails takes priority over a bare BOOKING_ID. With neither extra
		// present, the views keep their layout defaults and nothing is fetched.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.getSerializable(Constants.BOOKING_DETAILS) != null) {
				bookingDetails = (BookingDetails) bundle
						.getSerializable(Constants.BOOKING_DETAILS);
				// Needs intializeViews to have run already, since it writes into the view fields
				// assigned there.
				setViewData();
			} else if (bundle.getString(Constants.BOOKING_ID) != null) {
				refreshData(bundle.getString(Constants.BOOKING_ID));
			}
		}

	}

	/**
	 * Binds every view field, applies text sizes from Constants and registers this activity as the
	 * click listener. It must run before setViewData or showHideButtons, which use these fields
	 * without null checks.
	 */
	private void intializeViews() {
		email_layout = (LinearLayout) findViewById(R.id.email_layout);

		LL_cancellationPolicy = (LinearLayout) findViewById(R.id.LL_cancellationPolicy);

		txt_cancellationPolicy = (TextView) findViewById(R.id.txt_cancellationPolicy);
		txt_cancellationPolicy.setTextSize(TEXT_SIZE);
		title_cancellationPolicy = (TextView) findViewById(R.id.title_cancellationPolicy);
		title_cancellationPolicy.setTextSize(TEXT_MEDIUM);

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

		expring_on = (LinearLayout) findViewById(R.id.expring_on);
		expring_on.setOnClickListener(this);

		text_bookingid = (TextView) findViewById(R.id.text_bookingid);
		text_bookingid.setTextSize(TEXT_MEDIUM);

		text_bookingStatus = (TextView) findViewById(R.id.text_bookingStatus);
		text_bookingStatus.setTextSize(TEXT_NORMAL);

		text_currency = (TextView) findViewById(R.id.text_currency);
		text_currency.setTextSize(TEXT_NORMAL);

		text_amount = (TextView) findViewById(R.id.text_amount);
		text_amount.setTextSize(TEXT_LARGE);

		text_validBydate = (TextView) findViewById(R.id.text_validBydate);
		text_validBydate.setTextSize(TEXT_LARGE);
		text_hotelname = (TextView) findViewById(R.id.text_hotelname);
		text_hotelname.setTextSize(TEXT_MEDIUM);

		text_hoteladdress = (TextView) findViewById(R.id.text_hoteladdress);
		text_hoteladdress.setTextSize(TEXT_NORMAL);

		text_pname = (TextView) findViewById(R.id.text_pname);
		text_pname.setTextSize(TEXT_NORMAL);

		label_vouchered = (TextView) findViewById(R.id.label_vouchered);
		label_vouchered.setTextSize(TEXT_NORMAL);

		text_from = (TextView) findViewById(R.id.text_from);
		text_from.setTextSize(TEXT_NORMAL);

		text_to = (TextView) findViewById(R.id.text_to);
		text_to.setTextSize(TEXT_NORMAL);

		text_date = (TextView) findViewById(R.id.text_date);
		text_date.setTextSize(TEXT_LARGE);

		text_startsAt = (TextView) findViewById(R.id.text_startsAt);
		text_startsAt.setTextSize(TEXT_LARGE);

		label_startsAt = (TextView) findViewById(R.id.label_startsAt);
		label_startsAt.setTextSize(TEXT_NORMAL);

		label_date = (TextView) findViewById(R.id.label_date);
		label_date.setTextSize(TEXT_NORMAL);

		label_to = (TextView) findViewById(R.id.label_to);
		label_to.setTextSize(TEXT_NORMAL);

		label_from = (TextView) findViewById(R.id.label_from);
		label_from.setTextSize(TEXT_NORMAL);

		emailid = (EditText) findViewById(R.id.emailid);

		// A leading space wipes the entire field, not just the space. For example, typing " a"
		// leaves "". The setText call fires the watcher again with empty text, and that call stops
		// at the length check, so it does not loop.
		emailid.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 0) {
					if (s.subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
						emailid.setText("");
						Toast.makeText(BookingDetailTransfer.this,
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
		txt_creditlimit.setTextSize(TEXT_LARGE);
		txt_creditusage = (TextView) findViewById(R.id.creditusage);
		txt_creditusage.setTextSize(TEXT_LARGE);
		txt_creditavailable = (TextView) findViewById(R.id.creditavailable);
		txt_creditavailable.setTextSize(TEXT_LARGE);

		text_agentname = (TextView) findViewById(R.id.text_agentname);
		text_agentname.setTextSize(TEXT_LARGE);

		menu_users = (LinearLayout) findViewById(R.id.menu_user_top);
		menu_users.setOnClickListener(this);
		menu_subAgent = (LinearLayout) findViewById(R.id.menu_subagent_top);
		menu_subAgent.setOnClickListener(this);
		menu_notification = (LinearLayout) findViewById(R.id.menu_notification_top);
		menu_notification.setOnClickListener(this);
		menu_signout = (LinearLayout) findViewById(R.id.menu_signout_top);
		menu_signout.setOnClickListener(this);

		menutitle_bookings = (TextView) findViewById(R.id.menutitle_bookings);
		// Gives the bookings entry in the side menu its highlighted look: white title, dark
		// background and the _up icon variants.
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

		btn_backTransfer = (LinearLayout) findViewById(R.id.btn_backTransfer);
		btn_backTransfer.setOnClickListener(this);
	}

	/**
	 * Changes only the buttons named for the given status and leaves the others as they already
	 * are. Because setViewData can run again after a refresh, visibility carries over between
	 * calls. For example, "vouchered" followed by "cancelled" hides expring_on, cancel and
	 * voucher, but btn_message_request stays visible from the first call. A null or unlisted
	 * status changes nothing.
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
	 * Copies bookingDetails and the credit values in Constants into the views. It runs both on
	 * first display and after each ResponseData refresh, so every field it writes is overwritten
	 * on each call.
	 */
	@SuppressLint("DefaultLocale")
	private void setViewData() {
		txt_creditlimit.setText(CREDIT_LIMIT);
		txt_creditavailable.setText(CREDIT_AVAILABLE);
		txt_creditusage.setText(CREDIT_USAGE);
		currcode_limit.setText(CURREVCY_CODE);
		currcode_usage.setText(CURREVCY_CODE);
		currcode_available.setText(CURREVCY_CODE);

		text_agentname.setText(AGENCY_NAME);
		showHideButtons(bookingDetails.getStatus());

		// Only the "MainAgent" agent type keeps the users and sub-agent menu entries.
		if (!agentType.equals("MainAgent")) {
			menu_users.setVisibility(View.GONE);
			menu_subAgent.setVisibility(View.GONE);
		}

		// Joins every policy text except "-" with newlines and renders each one as HTML. The
		// section is hidden only while nothing has been appended yet. For example, ["-", "A"]
		// hides it and then shows it, ["A", "-"] leaves it shown, and an empty list leaves its
		// visibility as it was.
		txt_cancellationPolicy.setText("");
		for (int i = 0; i < bookingDetails.getCancellationPolicy().size(); i++) {
			if (!bookingDetails.getCancellationPolicy().get(i).getText()
					.equals("-")) {
				if (txt_cancellationPolicy.length() > 0)
					txt_cancellationPolicy.append("\n");
				txt_cancellationPolicy.append(Html.fromHtml(bookingDetails
						.getCancellationPolicy().get(i).getText()));
				LL_cancellationPolicy.setVisibility(View.VISIBLE);
			} else if (txt_cancellationPolicy.length() == 0) {
				LL_cancellationPolicy.setVisibility(View.GONE);
			}

		}

		// Reads the available credit back from the view that was just set from CREDIT_AVAILABLE.
		// If either parse throws, the fields keep their previous values.
		String availableCredit = txt_creditavailable.getText().toString();
		String bookingPrice = bookingDetails.getPrice().toString();

		try {
			Log.i("the-url avaialbe balance ", "come here 0");
			booking_price = Float.parseFloat(bookingPrice);
			availableBalance = Float.parseFloat(availableCredit);
			Log.i("the-url avaialbe balance ", "come here 1");
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Shows the leader name of the first passenger of the first vehicle; an empty vehicle or
		// passenger list throws here.
		text_pname.setText(bookingDetails.getVehicleInfo().get(0)
				.getPassengerDetails().get(0).getLeaderName());

		int count = bookingDetails.getVehicleInfo().get(0)
				.getPassengerDetails().size();

		text_bookingid.setText(bookingDetails.getBooking_reference()
				.toUpperCase());
		text_bookingStatus.setText(bookingDetails.getStatus().toUpperCase());
		AITUtils.setBgColor(text_bookingStatus, bookingDetails.getStatus());

		text_currency.setText(bookingDetails.getCurrency());
		text_amount.setText(bookingDetails.getPrice());
		AITUtils.setTextColor(text_amount, bookingDetails.getStatus());

		// Keeps only the first ten characters of the deadline; a shorter string makes substring
		// throw.
		AITUtils.setCheckinDate(text_validBydate, bookingDetails
				.getDeadlineDate().substring(0, 10));
		String[] places = AITUtils.formatString(bookingDetails.getTransferDetails()
				.getName());
		if (places[1] != "-") {
			text_hotelname.setText(places[0] + " TO " + places[1]);
		} else {
			text_hotelname.setText(places[0]);
		}

		// A pickup or drop-off location of "-" falls back to the matching part split from the
		// transfer name by AITUtils.formatString: index 0 for pickup and index 1 for drop-off. Any
		// other value is shown in upper case.
		if (bookingDetails.getTransferDetails().getPickup_location()
				.equals("-")) {
			text_from.setText(places[0]);
		} else {
			text_from.setText(bookingDetails.getTransferDetails()
					.getPickup_location().toUpperCase());
		}

		if (bookingDetails.getTransferDetails().getDropoff_location()
				.equals("-")) {
			text_to.setText(places[1]);
		} else {
			text_to.setText(bookingDetails.getTransferDetails()
					.getDropoff_location().toUpperCase());
		}

		AITUtils.setCheckinDateHTML(text_date, bookingDetails
				.getTransferDetails().getTransferDate());

		// Must come after the deadline is written above, because a vouchered booking reuses the
		// same view to show its confirmation number under the "Conf. No" label.
		if (bookingDetails.getStatus().equals("vouchered")) {
			label_vouchered.setText("Conf. No");
			text_validBydate.setText(bookingDetails.getConfirmation_number()
					.toString());
		}

		text_startsAt.setText(bookingDetails.getTransferDetails()
				.getPickUpTime());
	}

	/**
	 * Only the first back press, with a repeat count of 0, is handled here. It empties the
	 * "noti_infor" bundle carried by the launching intent, then finishes. Every other key goes to
	 * the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (this.getIntent().getBundleExtra("noti_infor") != null) {
				System.out.println("come 420");
				this.getIntent().getBundleExtra("noti_infor").clear();
				this.getIntent().getBundleExtra("noti_infor")
						.remove("noti_val");
			}
			this.finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Result code 5 tells a caller that opened this screen for a result to close as well, just
		// as onActivityResult here finishes on 5 from its own children.
		case R.id.menu_subagent_top:
			this.setResult(5);
			finish();
			Intent agentList = new Intent(this, SubAgentActivity.class);
			startActivity(agentList);
			break;
		case R.id.menu_user_top:
			this.setResult(5);
			finish();
			Intent userList = new Intent(this, UsersActivity.class);
			startActivity(userList);
			break;
		case R.id.menu_notification_top:
			this.setResult(5);
			finish();
			Intent notificationList = new Intent(this,
					NotificationActivity.class);
			startActivity(notificationList);
			break;
		case R.id.menu_settings_top:
			finish();
			menu.toggle();
			Intent IT_setting = new Intent(this, Settings_Activity.class);
			startActivity(IT_setting);
			break;
		case R.id.menu_signout_top:
			menu.toggle();
			// Confirms sign-out in a dialog without a title and with a transparent background.
			// Only the yes button sends the logout request; the no button just dismisses the
			// dialog.
			final Dialog log_yesno = new Dialog(this);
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
					log_yesno.dismiss();
					// Builds the logout request from the credentials held statically in
					// SharedPreferences_Util, with login_agent=no. The reply comes back through
					// log_Out into onTaskDone's ResponseData branch.
					String TEMP_URL = SharedPreferences_Util.str_urls
							+ "username=" + Uri.encode(SharedPreferences_Util.UserName)
							+ "&password=" + Uri.encode(SharedPreferences_Util.Password)
							+ "&agent_code=" + Uri.encode(SharedPreferences_Util.AgentCode)
							+ "&action=booking_details&reg_id=" + reg_id
							+ "&login_agent=no";
					log_Out(TEMP_URL);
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
			// ACTION_CALL dials call_support_no straight away instead of opening the dialer, which
			// needs the CALL_PHONE permission.
			StringBuffer number = new StringBuffer("tel:");
			number.append(call_support_no);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(number.toString()));
			startActivity(callIntent);
			break;
		case R.id.btn_sendemail:
			// The email field is cleared right after the send is handed to AITUtils, whatever the
			// outcome.
			AITUtils.sendEmail(this, this, bookingDetails.getBooking_id(),
					emailid.getText().toString());
			emailid.setText("");
			break;
		case R.id.btn_map:
			Intent hotelDetails = new Intent(this, HotelDetails.class);
			hotelDetails.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
			startActivityForResult(hotelDetails, 1);
			break;
		case R.id.btn_message_request:
			Intent messageRequest = new Intent(this, MessageRequest.class);
			messageRequest.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
			startActivityForResult(messageRequest, 1);
			break;
		case R.id.btn_voucher:
			// A positive price needs enough available credit. For example, a price of 120.5
			// against a credit of 100 shows the not-enough-balance alert, while a credit of 150
			// opens VoucherActivity. A zero price opens the voucher screen without a check, and a
			// negative price does nothing.
			if (booking_price > 0) {

				if (availableBalance >= booking_price) {
					Intent voucher = new Intent(this, VoucherActivity.class);
					voucher.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
					startActivityForResult(voucher, 1);
				} else {
					NetworkUtil.noNetworkAlert(this,
							getString(R.string.notenough_balace));
				}
			} else if (booking_price == 0) {
				Intent voucher = new Intent(this, VoucherActivity.class);
				voucher.putExtra(Constants.BOOKING_DETAILS, bookingDetails);
				startActivityForResult(voucher, 1);
			}
			break;
		case R.id.btn_cancel:
			// Asks AITUtils for the cancellation charges, with this activity as the listener. The
			// CommonResponse branch of onTaskDone then either shows a server message or goes on to
			// AITUtils.cancelBooking with the returned charges.
			AITUtils.getcancelAmt(this, this, bookingDetails.getBooking_id(),
					bookingDetails.getBooking_reservation_id());
			break;
		case R.id.btn_backTransfer:
			if (this.getIntent().getBundleExtra("noti_infor") != null) {
				System.out.println("come 420");
				this.getIntent().getBundleExtra("noti_infor").clear();
				this.getIntent().getBundleExtra("noti_infor")
						.remove("noti_val");
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Without a network this returns silently, unlike refreshData, which shows an alert.
	 * cancelling is set to false so that the reply is read as ResponseData.
	 */
	private void log_Out(String urls) {
		if (NetworkUtil.isNetworkAvailable(BookingDetailTransfer.this)) {
			AsyncHandlerTask t = new AsyncHandlerTask(this, this,
					R.string.loginmsg);
			t.execute(urls,
					"com.ixnemex.mobileagent.models.ResponseData");
			cancelling = false;
		}

	}

	/**
	 * Lists the name of every passenger of the first vehicle in a list dialog that has no item
	 * click handler; tapping outside closes it.
	 */
	private void showNoOfPassengers() {
		String[] passArray = new String[bookingDetails.getVehicleInfo().get(0)
				.getPassengerDetails().size()];
		for (int i = 0; i < bookingDetails.getVehicleInfo().get(0)
				.getPassengerDetails().size(); i++) {
			passArray[i] = bookingDetails.getVehicleInfo().get(0)
					.getPassengerDetails().get(i).getPname();
			System.out.println(bookingDetails.getVehicleInfo().get(0)
					.getPassengerDetails().get(i).getPname());
		}
		// we-have the names as string array...now creating a dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(
				BookingDetailTransfer.this).setTitle("Passengers List").setItems(
				passArray, null);
		AlertDialog alertdialog = builder.create();
		alertdialog.show();
		alertdialog.setCanceledOnTouchOutside(true);

	}

	@Override
	public void onAnimFinish(View view) {
		// Records the view whose animation last ended; hideThemAll uses it to decide whether the
		// email panel is open.
		openLayout = view;
	}

	/**
	 * Starts a 1000 ms scale-out animation on the email panel only when that panel is the recorded
	 * open view, passing this activity as the callback.
	 */
	private void hideThemAll() {

		if (openLayout != null) {
			if (openLayout == email_layout) {
				email_layout.startAnimation(new ScaleAnimToHide(1.0f, 1.0f,
						1.0f, 0, 1000, email_layout, true, this));
			}
		}
	}


	@Override
	public void onTaskDone(DataModel in) {
		// The CommonResponse branch capitalises the first letter of a server message (for example
		// "not allowed" becomes "Not allowed"), shows it and reloads the booking. An empty message
		// would make substring throw. A null response shows the connection error.
		if (cancelling) {
			CommonResponse responseData = (CommonResponse) in;
			if (responseData != null) {
				if (responseData.getMessage() != null) {
					NetworkUtil.noNetworkAlert(
							this,
							responseData.getMessage().substring(0, 1)
									.toUpperCase()
									+ responseData.getMessage().substring(1));
					this.refreshData(bookingDetails.getBooking_id());
				} else {
					AITUtils.cancelBooking(this, this,
							bookingDetails.getBooking_id(),
							responseData.getCharges(),
							responseData.getDisplay_currency());
				}
			} else {
				NetworkUtil
						.noNetworkAlert(this, getString(R.string.conn_error2));
			}
		}else{
			// Restored before the response is read, so the next result defaults to the
			// cancellation branch even if processing below throws.
			cancelling = true;
			responseData = (ResponseData) in;
			if (responseData != null) {

				String log_out = responseData.getLogin_status();

				Log.i("the-url:log_out Hotel Details ", "" + log_out);
				// A "logout" status clears the stack back to BookingList with EXIT set, stores
				// Active as false and opens LoginActivity. Any other status is taken as a booking
				// refresh, and its first booking replaces bookingDetails.
				if ("logout".equals(log_out)) {
					Intent intent = new Intent(getApplicationContext(),
							BookingList.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EXIT", true);
					startActivity(intent);

					objSharedPreferences_Util.savePreferences(
							"Active", false);

					Intent IT_Login = new Intent(BookingDetailTransfer.this,
							LoginActivity.class);
					startActivity(IT_Login);

				} else {
					bookingDetails =responseData.getBookingDetails().get(0);
					// Must run before setViewData, which reads the credit values this copies into
					// Constants.
					Refresh_credits(responseData);
					setViewData();
				}
			} }

	}

	/**
	 * Reads from the responseData field, not from its parameter, so onTaskDone has to store the
	 * field first. It overwrites the shared static credit values in Constants for every screen
	 * that reads them.
	 */
	private void Refresh_credits(ResponseData rd) {
		Constants.CREDIT_LIMIT = responseData.getDataStats().getCredit_limit();
		Constants.CREDIT_AVAILABLE = responseData.getDataStats()
				.getCredit_available();
		Constants.CREDIT_USAGE = responseData.getDataStats().getCredit_usage();
		Constants.CURREVCY_CODE = responseData.getDataStats().getCurrency();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is used for the voucher, message request and map screens. RESULT_OK
		// reloads the booking whose BOOKING_ID comes back in the returned extras, so that reply
		// must carry extras. Result code 5 closes this screen as well.
		if (1 == requestCode && resultCode == RESULT_OK) {
			if (NetworkUtil
					.isNetworkAvailable(BookingDetailTransfer.this)) {
				String urls = URL
						+ "username="
						+ Uri.encode(userName)
						+ "&password="
						+ Uri.encode(password)
						+ "&agent_code="
						+ Uri.encode(agentCode)
						+ "&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&login_agent=yes&start=0&bookingid="
						+ data.getExtras().getString(Constants.BOOKING_ID);
				AsyncHandlerTask t = new AsyncHandlerTask(this, this,
						R.string.fetching_booking);
				t.execute(urls,
						"com.ixnemex.mobileagent.models.ResponseData");
				cancelling = false;
			} else {
				NetworkUtil
						.noNetworkAlert(this, getString(R.string.conn_error2));
			}
		} else if (1 == requestCode && resultCode == 5) {
			this.finish();
		}
	}

	/**
	 * Sends the booking_details request for a single booking ID, with login_agent=yes and start=0.
	 * The reply reaches onTaskDone's ResponseData branch because cancelling is set to false right
	 * after the task starts.
	 */
	public void refreshData(String bookingID) {
		if (NetworkUtil.isNetworkAvailable(BookingDetailTransfer.this)) {
			String urls = URL
					+ "username="
					+ Uri.encode(userName)
					+ "&password="
					+ Uri.encode(password)
					+ "&agent_code="
					+ Uri.encode(agentCode)
					+ "&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&login_agent=yes&start=0&bookingid="
					+ bookingID;

			AsyncHandlerTask t = new AsyncHandlerTask(this, this,
					R.string.fetching_booking);
			t.execute(urls,
					"com.ixnemex.mobileagent.models.ResponseData");
			cancelling = false;
		} else {
			NetworkUtil.noNetworkAlert(this, getString(R.string.conn_error2));
		}

	}

	/**
	 * Opens and closes its own Flurry session around one event and page view, separate from the
	 * session kept between onStart and onStop.
	 */
	public void SendPageDetails(String pagename) {
		FlurryAgent.onStartSession(this, Flurry_key);
		FlurryAgent.logEvent(pagename);
		FlurryAgent.onPageView();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Flurry_key);
		System.out.println("flurry started");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		System.out.println("flurry ended");
	}

}
