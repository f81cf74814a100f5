/*
 * Shows one booking passed in the launching intent and lets the agent submit a voucher number for
 * it, with a right-side sliding menu for navigation, support calls and sign-out. onCreate reads
 * the BookingDetails extra, binds the views, then fills them from the booking and from global
 * Constants. A voucher click checks for input and the terms checkbox, screens the words against
 * Constants.bad_words, and runs AsyncHandlerTask, whose result returns through onTaskDone.
 * Vouchering and logout share that one callback, so the voucher_val flag tells onTaskDone which
 * response type has arrived.
 */
package com.ixnemex.mobileagent.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.flurry.android.FlurryAgent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.ixnemex.mobileagent.R;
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
import com.ixnemex.mobileagent.views.AlertDialogView;

/**
 * Implements NotifyTasKDone so AsyncHandlerTask can hand back parsed results, and OnClickListener
 * so a single switch in onClick serves the menu rows, buttons and checkbox.
 */
public class VoucherActivity extends SlidingActivity implements
		NotifyTasKDone, OnClickListener {

	
	
	private SharedPreferences_Util objSharedPreferences_Util;
	
	/**
	 * Rows of the behind (menu) layout; the user and sub-agent _top rows are hidden for agents
	 * other than MainAgent.
	 */
	private LinearLayout expring_on, menu_subAgent, menu_users,
			menu_notification, menu_booking, menu_signout, menu_notiifcation_top,
			menu_user_top, menu_booking_top, menu_settings,
			menu_settings_top, menu_signout_top,menu_subagent_top ,menu_callsupport;

	ImageView icon_bookings, icon_bookingsArrow;
	TextView menutitle_bookings, label_bookingid;

	TextView text_bookingStatus, text_bookingid, text_currency, text_amount,
			text_date, currcode_limit, currcode_usage, currcode_available,
			txt_creditlimit, txt_creditusage, txt_creditavailable,
			text_agentname;
	LinearLayout btn_voucher, btn_backVoucher;
	EditText voucher_id;
	CheckBox check_voucher;
	BookingDetails bookingDetails;
	private SlidingMenu menu;
	private ImageButton slideMenu;
	/**
	 * True means the next task result is a voucher CommonResponse; only log_Out sets it false, and
	 * the logout branches of onTaskDone set it back.
	 */
	private boolean voucher_val=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 // Window features are requested before setContentView, as Android requires.
		 requestWindowFeature(Window.FEATURE_NO_TITLE); 
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.voucher_activity);
		// SlidingActivity also searches the behind view in findViewById, which is why the menu ids
		// in intializeViews resolve.
		setBehindContentView(R.layout.activity_menu);
		objSharedPreferences_Util= new SharedPreferences_Util(this);
		SendPageDetails("Voucher");
		
		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		menu.setBehindWidth(Constants.BEHIND_WIDTH);

		// Without this extra bookingDetails stays null and setViewData dereferences it, so callers
		// must supply Constants.BOOKING_DETAILS.
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			bookingDetails = (BookingDetails) bundle
					.getSerializable(Constants.BOOKING_DETAILS);
		}

		// Views must be bound before setViewData writes into them.
		intializeViews();
		setViewData();
		
		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		slideMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menu.toggle();
			}
		});
	}

	private void intializeViews() {
		
		
		
		menu_subagent_top = (LinearLayout) findViewById(R.id.menu_subagent_top);
		menu_user_top = (LinearLayout) findViewById(R.id.menu_user_top);
		menu_notiifcation_top = (LinearLayout) findViewById(R.id.menu_notification_top);
		menu_settings_top = (LinearLayout) findViewById(R.id.menu_settings_top);
		menu_signout_top = (LinearLayout) findViewById(R.id.menu_signout_top);
		menu_callsupport = (LinearLayout) findViewById(R.id.menu_callsupport);
		
		menu_subagent_top.setOnClickListener(this);
		menu_user_top.setOnClickListener(this);
		menu_notiifcation_top.setOnClickListener(this);
		menu_settings_top.setOnClickListener(this);
		menu_signout_top.setOnClickListener(this);
		menu_callsupport.setOnClickListener(this);

		check_voucher = (CheckBox) findViewById(R.id.check_voucher);
		check_voucher.setOnClickListener(this);

		voucher_id = (EditText) findViewById(R.id.voucher_id);
		// A leading space clears the whole field: typing " A" empties it and shows a toast. The
		// setText call fires this watcher again, but with length 0, so it does not loop.
		voucher_id.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (s.length() > 0) {
            if (s.subSequence(0, 1).toString().equalsIgnoreCase(" ")) {
            voucher_id.setText("");
              Toast.makeText(VoucherActivity.this,"First space not allow", Toast.LENGTH_LONG).show();
            }
          }
        }
          public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
          }

          public void afterTextChanged(Editable s) {
          }
        });

		btn_voucher = (LinearLayout) findViewById(R.id.btn_voucher);
		btn_voucher.setOnClickListener(this);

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

		currcode_limit = (TextView) findViewById(R.id.currcode_limit);
		currcode_usage = (TextView) findViewById(R.id.currcode_usage);
		currcode_available = (TextView) findViewById(R.id.currcode_available);

		txt_creditlimit = (TextView) findViewById(R.id.creditlimit);
		txt_creditusage = (TextView) findViewById(R.id.creditusage);
		txt_creditavailable = (TextView) findViewById(R.id.creditavailable);

		text_agentname = (TextView) findViewById(R.id.text_agentname);

		menu_users = (LinearLayout) findViewById(R.id.menu_users);
		menu_users.setOnClickListener(this);

		menu_subAgent = (LinearLayout) findViewById(R.id.menu_subAgent);
		menu_subAgent.setOnClickListener(this);

		menu_notification = (LinearLayout) findViewById(R.id.menu_notification);
		menu_notification.setOnClickListener(this);

		menu_signout = (LinearLayout) findViewById(R.id.menu_singout);
		menu_signout.setOnClickListener(this);

		// Static bookings menu
		menutitle_bookings = (TextView) findViewById(R.id.menutitle_bookings);
		// The bookings entry is drawn as the current page (white title, dark background, "up"
		// icons) and is given no click listener here.
		menutitle_bookings.setTextColor(Color.rgb(255, 255, 255));

		menu_booking_top = (LinearLayout) findViewById(R.id.menu_booking_top);
		menu_booking_top.setBackgroundColor(Color.rgb(19, 32, 48));

		icon_bookings = (ImageView) findViewById(R.id.icon_bookings);
		icon_bookingsArrow = (ImageView) findViewById(R.id.icon_bookingsArrow);
		icon_bookings.setImageResource(R.drawable.icon_bookings_up);
		icon_bookingsArrow.setImageResource(R.drawable.slide_nxtbtn_up);

		menu_booking = (LinearLayout) findViewById(R.id.menu_booking);
		menu_booking.setBackgroundColor(Color.rgb(19, 32, 48));

		menu_settings = (LinearLayout) findViewById(R.id.menu_settings);
		menu_settings.setOnClickListener(this);

		btn_backVoucher = (LinearLayout) findViewById(R.id.btn_backVoucher);
		btn_backVoucher.setOnClickListener(this);
	}

	/**
	 * The expiry row is shown only for the exact lowercase status "confirmed"; otherwise it keeps
	 * the layout's visibility.
	 */
	private void showHideButtons(String status) {
		if (status != null && status.equals("confirmed")) {
			expring_on.setVisibility(View.VISIBLE);
		}
		if (!Constants.agentType.equals("MainAgent")) {
			menu_user_top.setVisibility(View.GONE);
			menu_subagent_top.setVisibility(View.GONE);
		}
	}

	/**
	 * Status and booking reference must be non-null here, since toUpperCase is called on both even
	 * though showHideButtons tolerates a null status.
	 */
	@SuppressLint("DefaultLocale") private void setViewData() {
		showHideButtons(bookingDetails.getStatus());

		txt_creditlimit.setText(Constants.CREDIT_LIMIT);
		txt_creditavailable.setText(Constants.CREDIT_AVAILABLE);
		txt_creditusage.setText(Constants.CREDIT_USAGE);
		currcode_limit.setText(Constants.CURREVCY_CODE);
		currcode_usage.setText(Constants.CURREVCY_CODE);
		currcode_available.setText(Constants.CURREVCY_CODE);

		text_agentname.setText(Constants.AGENCY_NAME);
		text_bookingid.setText(bookingDetails.getBooking_reference().toUpperCase());
		text_bookingStatus.setText(bookingDetails.getStatus().toUpperCase());
		AITUtils.setBgColor(text_bookingStatus, bookingDetails.getStatus());
		text_currency.setText(bookingDetails.getCurrency());
		text_amount.setText(bookingDetails.getPrice());
		AITUtils.setTextColor(text_amount, bookingDetails.getStatus());
        // Keeps only the first ten characters of the deadline, such as a leading yyyy-MM-dd part;
        // a shorter string throws StringIndexOutOfBoundsException.
        AITUtils.setCheckinDate(text_date, bookingDetails.getDeadlineDate()
				.substring(0, 10));
	}

	/**
	 * Runs the checks in order: bad words, then connectivity, then the request.
	 */
	public void callWebService() {
		
		int badWordFound = Search_string(Constants.bad_words,
				voucher_id.getText().toString());

		if (badWordFound == 1) {
			
			// The no-network dialog helper is reused here just to show the rejection message.
			NetworkUtil.noNetworkAlert(VoucherActivity.this,
					"Invalid voucher no");
		} else{
			if (NetworkUtil.isNetworkAvailable(VoucherActivity.this)) {
				// Credentials go through Uri.encode and the voucher through URLEncoder (spaces
				// become '+'); the booking id is appended as it is.
				String urls = Constants.URL + "username=" + Uri.encode(Constants.userName)+ "&password="
							+ Uri.encode(Constants.password) + "&agent_code=" + Uri.encode(Constants.agentCode)+ "&action=voucher&booking_id="
						+ bookingDetails.getBooking_id() + "&voucher_number="
						+ encodeQueryValue(voucher_id.getText().toString());
				// The class name string matches the model that onTaskDone casts the voucher
				// response to.
				new AsyncHandlerTask(VoucherActivity.this, this, R.string.vouchering)
						.execute(
								urls,
								"com.ixnemex.mobileagent.models.CommonResponse");
			}
		
		else {
			NetworkUtil.noNetworkAlert(VoucherActivity.this,
					getString(R.string.noInternet));
		}
		}
		
		
	}

	@Override
	public void onTaskDone(DataModel in) {
		
	
		// Voucher path: a null response shows nothing and leaves the screen open.
		if(voucher_val){
			CommonResponse responseData=(CommonResponse) in;
			if (responseData != null) {
				// Upper-cases only the first letter of the server message, e.g. "voucher done"
				// becomes "Voucher done"; an empty message would throw.
				final AlertDialogView builder = new AlertDialogView(this, responseData.getMessage().substring(0,1).toUpperCase()+responseData.getMessage().substring(1));
				builder.show();
				LinearLayout dialogButton = (LinearLayout) builder.findViewById(R.id.dialogButton);
				dialogButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						builder.dismiss();
						// Returns RESULT_OK with the booking id and clears Constants.dontRefresh
						// before closing.
						Intent resultIntent = new Intent();
						resultIntent.putExtra(Constants.BOOKING_ID, bookingDetails.getBooking_id());
						setResult(Activity.RESULT_OK, resultIntent);
						Constants.dontRefresh =false;
						finish();
					}
				});
			}
		}
		else if (in != null) {
			voucher_val = true;
			ResponseData responseData=(ResponseData) in;
			String log_out =responseData.getLogin_status();
			Log.i("the-url:log_out voucher ", ""+log_out);
			if ("logout".equals(log_out)) {
				Intent intent = new Intent(getApplicationContext(),BookingList.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EXIT", true);
				startActivity(intent);
				objSharedPreferences_Util.savePreferences("Active", false);
				Intent IT_Login = new Intent(this, LoginActivity.class);
				startActivity(IT_Login);
				
			}
		}
		else {
			// A null logout result still restores the flag so the next voucher response is
			// handled.
			voucher_val = true;
			NetworkUtil.noNetworkAlert(VoucherActivity.this,getString(R.string.noInternet));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event finishes; auto-repeat events go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.menu_booking:
			// Result code 5 is handed to the launching activity before this screen closes.
			setResult(5);
			finish();
			
			break;

		case R.id.menu_subAgent:

			setResult(5);
			finish();
			// finish() does not stop this method, so the new screen still starts after this one is
			// marked finished.
			Intent agentList = new Intent(this, SubAgentActivity.class);
			startActivity(agentList);
			break;

		case R.id.menu_users:

			setResult(5);
			finish();
			setResult(5);
			
			Intent userList = new Intent(this, UsersActivity.class);
			startActivity(userList);
			break;

		case R.id.menu_notification:

			setResult(5);
			finish();
			Intent notificationList = new Intent(this,NotificationActivity.class);
			startActivity(notificationList);
			break;
			
		case R.id.menu_settings:
			finish();
			// Settings closes this screen and the menu before opening the settings page, and sets
			// no result.
			menu.toggle();
			Intent IT_setting = new Intent(this, Settings_Activity.class);
			startActivity(IT_setting);
			break;
			
		case R.id.menu_singout:

			menu.toggle();

			 // Sign-out asks for confirmation in a borderless dialog; "No" only dismisses it.
			 final Dialog log_yesno = new Dialog(this);
			log_yesno.requestWindowFeature(Window.FEATURE_NO_TITLE);
			log_yesno.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
			log_yesno. setContentView(R.layout.logout_dialog);
			log_yesno.show();

			  LinearLayout LL_yes = (LinearLayout) log_yesno.findViewById(R.id.btm_logoutYes);
			  LL_yes.setOnClickListener(new LinearLayout.OnClickListener() {
		              public void onClick(View v) {
		            	  log_yesno.dismiss();

	            		    // The logout request uses the static credentials held in
	            		    // SharedPreferences_Util and sends login_agent=no.
	            		    String TEMP_URL=SharedPreferences_Util.str_urls+"username=" +Uri.encode(SharedPreferences_Util.UserName)+"&password="+Uri.encode(SharedPreferences_Util.Password)+ "&agent_code="+Uri.encode(SharedPreferences_Util.AgentCode)+"&action=booking_details"+"&reg_id="+Constants.reg_id+"&login_agent=no";
		    				log_Out(TEMP_URL);
		              }
			  });
			  LinearLayout LL_no = (LinearLayout) log_yesno.findViewById(R.id.btm_logoutNo);
			  LL_no.setOnClickListener(new LinearLayout.OnClickListener() {
		              public void onClick(View v) {
		            	  log_yesno.dismiss();
		              }
			  });
			  
			  break;  
			
		case R.id.menu_callsupport:

			StringBuffer number = new StringBuffer("tel:");
			number.append(Constants.call_support_no);
			// ACTION_CALL dials straight away rather than opening the dialer, which needs the
			// CALL_PHONE permission.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(number.toString()));
			startActivity(callIntent);
			break;
			
		case R.id.btn_voucher:
			// matches("") is true only for an empty field; trailing or inner spaces pass, and a
			// leading space is already blocked by the watcher.
			if (voucher_id.getText().toString().matches("")) {
				Toast.makeText(VoucherActivity.this,
						"Please Enter Valid Voucher ID", Toast.LENGTH_LONG)
						.show();
			}

			else {
				if (check_voucher.isChecked()) {
					callWebService();
				} else {
					NetworkUtil.noNetworkAlert(VoucherActivity.this,
							getString(R.string.accept_terms));
				}
			}

			break;

		case R.id.btn_backVoucher:
			finish();
			break;

		case R.id.check_voucher:
			// Swaps the checkbox image to follow its checked state.
			if (check_voucher.isChecked()) {
				check_voucher.setButtonDrawable(R.drawable.checkbox_up);
			} else {
				check_voucher.setButtonDrawable(R.drawable.checkbox_down);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * UTF-8 is always available on Java, so the checked exception is wrapped as unchecked instead
	 * of being declared.
	 */
	private static String encodeQueryValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void log_Out(String urls) {

		if (NetworkUtil.isNetworkAvailable(this)) {
			// Cleared before the request starts so onTaskDone reads the reply as a ResponseData.
			voucher_val =false;
			new AsyncHandlerTask(this, this, R.string.loginmsg).execute(
					urls,
					"com.ixnemex.mobileagent.models.ResponseData");
			
		} else {
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}
	}
	/**
	 * Opens a short analytics session just to record this page name as an event and a page view,
	 * then closes it.
	 */
	public void SendPageDetails(String pagename) {

		FlurryAgent.onStartSession(this,Constants.Flurry_key);
		FlurryAgent.logEvent(pagename);
		FlurryAgent.onPageView();
		FlurryAgent.onEndSession(this);

	}
	/**
	 * Pairs with onStop so an analytics session spans the time the activity is visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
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
	 * Splits on single spaces and compares each word exactly and case-sensitively, returning 1 on
	 * the first match and -1 otherwise. With bad words {"abc"}, "x abc" yields 1 while "x ABC" or
	 * "xabc" yields -1.
	 */
	public static int Search_string(String[] badWords, String text) 
	{
		int values_size = badWords.length;
		String[] words = text.split(" ");
		int wordIndex = 0;
		while (wordIndex <= words.length - 1) {
			int i = 0;
			while (i <= values_size - 1) {
				if (badWords[i].equals(words[wordIndex])) {
					return 1;
				} else {
					i++;
				}
			}
			wordIndex++;
		}
		return -1;
	}
}
