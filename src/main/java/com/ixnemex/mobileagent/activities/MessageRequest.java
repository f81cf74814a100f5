/*
 * Shows one booking, passed in the launching Intent under Constants.BOOKING_DETAILS, together with
 * its message thread, and lets the agent send a new subject and message about it. onCreate sets up
 * the right-hand sliding menu, then intializeViews binds the widgets and listeners, and only then
 * setViewData fills them from bookingDetails. Both sending a message (AITUtils.sendMsgRequest) and
 * signing out (AsyncHandlerTask) report back through onTaskDone. The sent_msg flag decides which
 * response type onTaskDone casts the result to: log_Out clears it, and the logout branches of
 * onTaskDone set it again. Flurry sessions follow onStart and onStop.
 */
package com.ixnemex.mobileagent.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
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
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.CommonResponse;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.Messages;
import com.ixnemex.mobileagent.models.ResponseData;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.util.AITUtils;
import com.ixnemex.mobileagent.util.NetworkUtil;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;
import com.ixnemex.mobileagent.views.CustomTextView;

import java.util.List;

/**
 * Acts as both the async result callback and the single click listener for the send button, the
 * back button and the menu rows; onClick dispatches on the view id.
 */
public class MessageRequest extends SlidingActivity implements NotifyTasKDone,
		OnClickListener {

	/**
	 * expring_on is only ever made visible, for confirmed bookings; linear_msgs receives one
	 * numbered text row per message.
	 */
	LinearLayout expring_on, linear_msgs, btn_backMessage, btn_sentmessages;
	ImageView img_headicon,icon_bookings;
	ImageView icon_bookingsArrow;

	private SlidingMenu menu;
	private ImageButton slideMenu;
	private TextView text_bookingid, text_bookingStatus, text_currency,
			text_amount, text_date, text_hotelphoneno, text_agentname,
			text_hoteladdress, text_hotelname, label_vouchered;
	private TextView txt_creditlimit,currcode_limit, txt_creditusage,currcode_usage, txt_creditavailable,currcode_available;
	private TextView menutitle_bookings;
	private SharedPreferences_Util objSharedPreferences_Util;
	EditText edit_messageBox, sub_messageBox;
	LinearLayout menu_users, menu_booking, menu_notification, menu_settings,
			menu_callsupport, menu_subAgent, menu_booking_top, menu_signout;

	/**
	 * Read from the Intent extras; setViewData dereferences it without a check, so the activity
	 * needs that extra to start.
	 */
	BookingDetails bookingDetails;
	/**
	 * True means the next onTaskDone result is the CommonResponse of a message send; false means
	 * it is the ResponseData of a logout request.
	 */
	private boolean sent_msg = true;
	/**
	 * Number of messages listed so far, used to number the rows; it grows for each shown stored
	 * message and each successful send.
	 */
	int msg_count = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.message_request);
		setBehindContentView(R.layout.activity_menu);
		objSharedPreferences_Util = new SharedPreferences_Util(this);

		// Opens and closes its own Flurry session only to record this page view.
		SendPageDetails("Messages");
		// customize the SlidingMenu

		menu = getSlidingMenu();
		// The menu slides in from the right, and full-screen touch mode lets a swipe anywhere on
		// the content open it.
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		menu.setBehindWidth(Constants.BEHIND_WIDTH);

		// Without extras bookingDetails stays null and setViewData fails on its first use.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			bookingDetails = (BookingDetails) b
					.getSerializable(Constants.BOOKING_DETAILS);
		}

		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		slideMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				menu.toggle();
			}
		});

		// setViewData writes into the fields that intializeViews assigns, so this order is
		// required.
		intializeViews();
		setViewData();
	}

	@Override
	public void onTaskDone(DataModel taskResult) {

		if (sent_msg) {

			// Unchecked cast; a null result skips everything below and leaves sent_msg true.
			CommonResponse messageSent = (CommonResponse) taskResult;
			if (messageSent != null) {
				// Upper-cases the first letter of the server text for display, e.g. "message sent"
				// becomes "Message sent".
				if(messageSent.getMessage()!=null)
				NetworkUtil.noNetworkAlert(
						MessageRequest.this,messageSent.getMessage().substring(0, 1).toUpperCase() + messageSent.getMessage().substring(1)
						);
				// Compares against the raw server text, not the capitalised copy. On success the
				// box text is echoed as the next numbered row with whitespace runs collapsed, e.g.
				// with two earlier rows "hi   there" shows as " 3. hi there".
				if ("Message Sent Successfully".equals(messageSent
						.getMessage())) {

					TextView text_msgs1 = new TextView(this);
					text_msgs1.setTypeface(Constants.FONT);
					text_msgs1.setText(" " + (msg_count + 1) + ". "
							+ edit_messageBox.getText().toString().trim()
									.replaceAll("\\s{1,}", " "));
					text_msgs1.setTextColor(Color.rgb(42, 113, 195));
					text_msgs1.setPadding(5, 2, 5, 2);
					text_msgs1.setTextSize(Constants.TEXT_NORMAL);
					linear_msgs.addView(text_msgs1);
					msg_count++;

					// Static copy of the last sent text; setViewData appends it after the stored
					// messages the next time this screen is built.
					Constants.messages = edit_messageBox.getText()
							.toString().trim().replaceAll("\\s{1,}", " ");
					edit_messageBox.setText("");
					sub_messageBox.setText("");

				} else {

					// Any other reply gets a second alert that shows the charges and the display
					// currency.
					NetworkUtil
							.noNetworkAlert(
									this,
									messageSent.getCharges()+" "
											+ messageSent.getDisplay_currency());
				}

			}
		}
		else if (taskResult != null) {
			// A non-null result while sent_msg is false belongs to the logout request; the flag is
			// restored so the next result is treated as a send.
			sent_msg = true;

			ResponseData responseData = (ResponseData) taskResult;
			if (responseData != null) {

				String outFlag = responseData.getLogin_status();
				Log.i("the-url:log_out Hotel Details ", "" + outFlag);
				// Only a login_status of "logout" acts. It clears the stack back to BookingList
				// with the EXIT extra, marks "Active" false in preferences and then opens
				// LoginActivity.
				if ("logout".equals(outFlag)) {

					Intent i = new Intent(getApplicationContext(),
							BookingList.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("EXIT", true);

					startActivity(i);

					objSharedPreferences_Util.savePreferences("Active", false);
					Intent IT_Login = new Intent(this, LoginActivity.class);
					startActivity(IT_Login);

				}
			}

		} else {
			// A null logout result is reported as no connection, and the flag is reset for later
			// sends.
			sent_msg = true;
			NetworkUtil.noNetworkAlert(this,
					getString(R.string.noInternet));

		}
	}

	/**
	 * Looks up every widget, applies the text sizes from Constants, registers this activity as the
	 * click listener and styles the bookings menu entry as the current one.
	 */
	private void intializeViews() {

		img_headicon = (ImageView) findViewById(R.id.TypeLogo);

		label_vouchered = (TextView) findViewById(R.id.label_vouchered);
		label_vouchered.setTextSize(Constants.TEXT_NORMAL);
		
		linear_msgs = (LinearLayout) findViewById(R.id.linear_msgs);

		btn_sentmessages = (LinearLayout) findViewById(R.id.btn_sentmessages);
		btn_sentmessages.setOnClickListener(this);

		expring_on = (LinearLayout) findViewById(R.id.expring_on);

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
		text_hotelphoneno = (TextView) findViewById(R.id.text_hotelphoneno);
		text_hotelphoneno.setTextSize(Constants.TEXT_MEDIUM);
		text_hoteladdress = (TextView) findViewById(R.id.text_hoteladdress);
		text_hoteladdress.setTextSize(Constants.TEXT_NORMAL);
		edit_messageBox = (EditText) findViewById(R.id.edit_messageBox);
		sub_messageBox = (EditText) findViewById(R.id.sub_messageBox);
		sub_messageBox.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// When the field starts with a space it is emptied. The setText("") call fires this
			// watcher again with length 0, which ends the check, so there is no loop. Typing or
			// pasting " hi" as the first input clears it.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// a leading space clears the field
				if (s.length() > 0 && s.subSequence(0, 1).toString()
						.equalsIgnoreCase(" ")) {
					sub_messageBox.setText("");
					Toast.makeText(MessageRequest.this,
							"First space not allow", Toast.LENGTH_SHORT)
							.show();

				}
			}

			public void afterTextChanged(Editable s) {

			}

		});

		edit_messageBox.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Same leading-space rule for the message body: if deleting earlier characters leaves
			// a space at the front, the whole field is cleared.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// a leading space clears the field
				if (s.length() > 0 && s.subSequence(0, 1).toString()
						.equalsIgnoreCase(" ")) {
					edit_messageBox.setText("");
					Toast.makeText(MessageRequest.this,
							"First space not allow", Toast.LENGTH_SHORT)
							.show();

				}
			}

			public void afterTextChanged(Editable s) {

			}

		});

		/* Credit Limit details */

		currcode_limit= (TextView) findViewById(R.id.currcode_limit);
		currcode_usage= (TextView) findViewById(R.id.currcode_usage);
		currcode_available= (TextView) findViewById(R.id.currcode_available);
		txt_creditlimit = (TextView) findViewById(R.id.creditlimit);
		txt_creditusage = (TextView) findViewById(R.id.creditusage);
		txt_creditavailable = (TextView) findViewById(R.id.creditavailable);
		text_agentname = (TextView) findViewById(R.id.text_agentname);

		menu_users = (LinearLayout) findViewById(R.id.menu_user_top);
		menu_users.setOnClickListener(this);

		menu_subAgent = (LinearLayout) findViewById(R.id.menu_subagent_top);
		menu_subAgent.setOnClickListener(this);
		menu_notification = (LinearLayout) findViewById(R.id.menu_notification_top);
		menu_notification.setOnClickListener(this);
		menu_signout = (LinearLayout) findViewById(R.id.menu_signout_top);
		menu_signout.setOnClickListener(this);
		menutitle_bookings = (TextView) findViewById(R.id.menutitle_bookings);
		// The bookings entry gets a white title, a dark background and the "up" icons to mark it
		// as the current section.
		menutitle_bookings.setTextColor(Color.rgb(255, 255, 255));
		menu_booking_top = (LinearLayout) findViewById(R.id.menu_booking_top);
		menu_booking_top.setBackgroundColor(Color.rgb(19, 32, 48));
		icon_bookings = (ImageView)findViewById(R.id.icon_bookings);
		icon_bookingsArrow = (ImageView)findViewById(R.id.icon_bookingsArrow);
		icon_bookings.setImageResource(R.drawable.icon_bookings_up);
		icon_bookingsArrow.setImageResource(R.drawable.slide_nxtbtn_up);
		menu_settings = (LinearLayout) findViewById(R.id.menu_settings_top);
		menu_settings.setOnClickListener(this);
		menu_callsupport = (LinearLayout) findViewById(R.id.menu_callsupport);
		menu_callsupport.setOnClickListener(this);
		btn_backMessage = (LinearLayout) findViewById(R.id.btn_backHD);
		btn_backMessage.setOnClickListener(this);

	}

	/**
	 * Fills the credit figures from static Constants, then the booking header, the body for the
	 * booking type and the message list. bookingDetails and its type, status, reference and
	 * deadline date must be non-null.
	 */
	@SuppressLint({ "DefaultLocale", "ResourceAsColor" })
	private void setViewData() {

		txt_creditlimit.setText(Constants.CREDIT_LIMIT);
		txt_creditavailable.setText(Constants.CREDIT_AVAILABLE);
		txt_creditusage.setText(Constants.CREDIT_USAGE);
		currcode_limit.setText(Constants.CURREVCY_CODE);
		currcode_usage.setText(Constants.CURREVCY_CODE);
		currcode_available.setText(Constants.CURREVCY_CODE);
		text_agentname.setText(Constants.AGENCY_NAME);
		setHeaderIcon(img_headicon, bookingDetails.getType());

		showHideButtons(bookingDetails.getStatus());

		/* Header */
		if (!Constants.agentType.equals("MainAgent")) {

			menu_users.setVisibility(View.GONE);
			menu_subAgent.setVisibility(View.GONE);

		}
		text_bookingid.setText(bookingDetails.getBooking_reference()
				.toUpperCase());
		text_bookingStatus
				.setText(bookingDetails.getStatus().toUpperCase());
		AITUtils.setBgColor(text_bookingStatus, bookingDetails.getStatus());
		text_currency.setText(bookingDetails.getCurrency());
		text_amount.setText(bookingDetails.getPrice());
		AITUtils.setTextColor(text_amount, bookingDetails.getStatus());
		// Takes the first ten characters of the deadline, so that string must be at least ten
		// characters long.
		AITUtils.setCheckinDate(text_date, bookingDetails.getDeadlineDate()
				.substring(0, 10));

		// For vouchered bookings the date field is reused to show the confirmation number under a
		// "Conf. No" label; for any other status both views are hidden.
		if (bookingDetails.getStatus().equals("vouchered")) {
			label_vouchered.setText("Conf. No");
			text_date.setText(bookingDetails.getConfirmation_number());
		} else {
			label_vouchered.setVisibility(View.GONE);
			text_date.setVisibility(View.GONE);
		}

		/* Body */
		if (bookingDetails.getType().equals(Constants.TYPE_HOTEL)) {
			text_hotelname.setText(bookingDetails.getHotelDetails().getName());
			text_hoteladdress.setText(bookingDetails.getHotelDetails()
					.getAddress());
			text_hotelphoneno.setText(bookingDetails.getHotelDetails()
					.getPhone());
		}
		if (bookingDetails.getType().equals(Constants.TYPE_TRANSFER)) {
			// Elements 0 and 1 of the formatString result are read, so it must return at least two
			// entries; the transfer shows them as "first TO second".
			String[] strTemp = AITUtils.formatString(bookingDetails
					.getTransferDetails().getName());
			if (strTemp[1] != "-") {
				text_hotelname.setText(strTemp[0] + " TO " + strTemp[1]);
			} else {
				text_hotelname.setText(strTemp[0]);
			}
			text_hotelphoneno.setVisibility(View.GONE);
			text_hoteladdress.setVisibility(View.GONE);
		}
		// Sightseeing puts the pickup point in the address field and hides the phone.
		if (bookingDetails.getType().equals(Constants.TYPE_SEIGHT)) {
			text_hotelname.setText(bookingDetails.getSightDetails().getName());
			text_hoteladdress.setText(bookingDetails.getSightDetails()
					.getPickup());
			text_hotelphoneno.setVisibility(View.GONE);
		}

		// Entries whose text is "_#@_" are skipped and not counted. For example, texts "a",
		// "_#@_", "b" give rows " 1. a" and " 2. b" and leave msg_count at 2.
		if (bookingDetails.getMessages() != null) {
			for (int i = 0; i < bookingDetails.getMessages().size(); i++) {
				if (!((Messages) ((List) bookingDetails.getMessages()).get(i)).getText()
						.equals("_#@_")) {
					msg_count++;

					CustomTextView text_msgs = new CustomTextView(this);
					text_msgs.setText(" " + msg_count + ". "
							+ ((Messages) ((List) bookingDetails.getMessages()).get(i)).getText());
					text_msgs.setTextColor(Color.rgb(42, 113, 195));
					text_msgs.setPadding(5, 2, 5, 2);
					text_msgs.setTextSize(Constants.TEXT_NORMAL);
					linear_msgs.addView(text_msgs);
				}

			}
			// Appended as number msg_count + 1 without incrementing msg_count, and only when the
			// booking has a message list.
			if (Constants.messages != null) {
				CustomTextView text_msgs = new CustomTextView(this);
				text_msgs.setText(" " + (msg_count + 1) + ". "
						+ Constants.messages);
				text_msgs.setTextColor(Color.rgb(42, 113, 195));
				text_msgs.setPadding(5, 2, 5, 2);
				text_msgs.setTextSize(Constants.TEXT_NORMAL);
				linear_msgs.addView(text_msgs);
			}
		}

	}

	/**
	 * Null or other statuses leave expring_on at its layout visibility.
	 */
	private void showHideButtons(String status) {

		if (status != null && status.equals("confirmed")) {
			expring_on.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * set the Header icon according to the subtypes
	 * 
	 * @param imageView
	 * @param type
	 */
	public void setHeaderIcon(ImageView imageView, String type) {
		if (type.equals(Constants.TYPE_HOTEL)) {
			imageView.setImageResource(R.drawable.icon_b_hotels);
		} else if (type.equals(Constants.TYPE_SEIGHT)) {
			imageView.setImageResource(R.drawable.icon_b_sightseeing);
		}

		else if (type.equals(Constants.TYPE_TRANSFER)) {
			imageView.setImageResource(R.drawable.icon_b_transfers);
		}

	}

	/**
	 * Only the first back press event finishes the activity; repeats from a held key and all other
	 * keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		// The menu cases call setResult(5) before finish so the caller receives code 5. finish
		// does not stop this method, so the next activity is still started.
		switch (v.getId()) {
		case R.id.menu_subagent_top:
			setResult(5);
			finish();
			Intent IT_subagentList = new Intent(this, SubAgentActivity.class);
			startActivity(IT_subagentList);
			break;
		case R.id.menu_user_top:
			setResult(5);
			finish();
			Intent IT_userList = new Intent(this, UsersActivity.class);
			startActivity(IT_userList);
			break;
		case R.id.menu_notification_top:
			setResult(5);
			finish();
			Intent IT_notification = new Intent(this, NotificationActivity.class);
			startActivity(IT_notification);
			break;
		case R.id.menu_settings_top:
			// Settings finishes without setting a result.
			finish();
			menu.toggle();
			Intent IT_setting = new Intent(this, Settings_Activity.class);
			startActivity(IT_setting);
			break;
		case R.id.menu_signout_top:
			// Sign-out closes the menu and asks for confirmation in a transparent dialog; "no"
			// only dismisses it.
			menu.toggle();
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
					// Username, password and agent code are percent-encoded with Uri.encode, e.g.
					// a space becomes %20. reg_id and the fixed parameters are appended as they
					// are.
					String TEMP_URL = SharedPreferences_Util.str_urls
							+ "username="
							+ Uri.encode(SharedPreferences_Util.UserName)
							+ "&password="
							+ Uri.encode(SharedPreferences_Util.Password) + "&agent_code="
							+ Uri.encode(SharedPreferences_Util.AgentCode) +
							"&action=booking_details&reg_id="+Constants.reg_id+"&login_agent=no";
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
			StringBuffer callnum = new StringBuffer("tel:");
			callnum.append(Constants.call_support_no);
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(callnum.toString()));
			startActivity(callIntent);
			break;
		case R.id.btn_backHD:
			finish();
			break;
		case R.id.btn_sentmessages:

			// Both texts are scanned for bad words first, but the checks run in this order: empty
			// subject, empty message, bad subject word, bad message word, then send. matches("")
			// is true only for an empty string.
			int result1=Search_string(Constants.bad_words, sub_messageBox.getText().toString());
			int result2=Search_string(Constants.bad_words, edit_messageBox.getText().toString());

			if (sub_messageBox.getText().toString().matches("")) {
				Toast.makeText(this, "Please enter message subject",
						Toast.LENGTH_SHORT).show();
			} else if (edit_messageBox.getText().toString().matches("")) {
				Toast.makeText(this, "Please enter message", Toast.LENGTH_SHORT)
						.show();
			} 
			
		
		 else if(result1==1){
					
			  NetworkUtil.noNetworkAlert(this,"Invalid word on subject");			 
		   }
		  else if(result2==1){
						
				  NetworkUtil.noNetworkAlert(this,"Invalid word on message");
					  
				   }
			
			else  {
					// Its response comes back through onTaskDone with sent_msg still true.
					AITUtils.sendMsgRequest(this, this, bookingDetails.getId(),
						sub_messageBox.getText().toString(), edit_messageBox
								.getText().toString());
			
				}
				
					
			break;
		default:
			break;

		}
	}
	/**
	 * calling AsyncHandlerTask for logout
	 * 
	 * @param urls
	 */

	private void log_Out(String urls) {

		// The class name tells the task which model to build, the type that onTaskDone casts to.
		// sent_msg is cleared only when a request actually starts.
		if (NetworkUtil.isNetworkAvailable(this)) {
			new AsyncHandlerTask(this, this, R.string.loginmsg).execute(urls,
					"com.ixnemex.mobileagent.models.ResponseData");
			sent_msg = false;
		} else {
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}
	}
	
	/*
	 * Track pages using the flurry
	 */

	
	public void SendPageDetails(String pagename) {

		FlurryAgent.onStartSession(this, Constants.Flurry_key);
      FlurryAgent.logEvent(pagename);
     FlurryAgent.onPageView();
		FlurryAgent.onEndSession(this);
	}
 
  @Override
  protected void onStart() {
      super.onStart();
      // This session covers the time the activity is visible and is closed in onStop.
      FlurryAgent.onStartSession(this, Constants.Flurry_key);
      System.out.println("flurry started");
  }

 
  @Override
  protected void onStop() {
      super.onStop();
      FlurryAgent.onEndSession(this);
     System.out.println("flurry ended");
  }
	
	
  
  
  /**
   * Splits on single spaces and looks for an exact, case-sensitive match. It returns 1 at the
   * first hit and -1 otherwise. "hello  bad" with bad word "bad" gives words "hello", "" and
   * "bad", so 1; "Bad" or "bad," would not match.
   */
  public static int Search_string(String[] badWords, String text) {

		String[] words = text.split(" ");

		for (int j = 0; j <= ((words.length) - 1); ++j) {

			for (int k = 0; k <= ((badWords.length) - 1); ++k) {

				if (badWords[k].equals(words[j])) {

					return 1;

				}

			}
		}
		return -1;
	}
}
