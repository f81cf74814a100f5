/*
 * Shows the agent's notifications in a full-screen page with a right-hand sliding menu, and
 * handles sign-out from that menu. onCreate builds the layout and starts an AsyncHandlerTask for
 * the notification list, passing this activity as the task's listener, then wires the menu views.
 * onTaskDone receives both the notification list and the sign-out reply, and the read_noti flag
 * decides which model type it expects. onClick routes every menu row. Flurry analytics sessions
 * follow onStart and onStop.
 */
package com.ixnemex.mobileagent.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.ixnemex.mobileagent.adapters.NotificationListAdapter;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.NotificationList;
import com.ixnemex.mobileagent.models.Notifications;
import com.ixnemex.mobileagent.models.ResponseData;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.util.NetworkUtil;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;

/**
 * Implements NotifyTasKDone so the tasks it starts can hand back a parsed DataModel, and
 * OnClickListener so one onClick serves all menu rows.
 */
public class NotificationActivity extends SlidingActivity implements NotifyTasKDone,View.OnClickListener{

	private ListView list;
	private NotificationList responseData;
	TextView total_notifications;

	private LinearLayout menu_callsupport, menu_booking_top, menu_users,
			menu_subAgent, menu_notiifcation_top, menu_settings, menu_signout,btn_backNotification;
	private SlidingMenu menu;
	ImageView icon_Notification, icon_NotificationArrow;
	TextView menutitle_notification;
	TextView text_agentname,searchResult_title;
	private SharedPreferences_Util objSharedPreferences_Util;
	private ImageButton slideMenu;
	/**
	 * Chooses how onTaskDone reads its input: true means a NotificationList is expected, false
	 * means a ResponseData from sign-out. log_Out sets it false, and the null-input branch of
	 * onTaskDone resets it to true.
	 */
	private boolean read_noti=true;
	TextView txt_creditlimit, txt_creditusage, txt_creditavailable,
	currcode_limit, currcode_usage, currcode_available;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws; the flags also
		// hide the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.notificationlist);
		// The menu layout becomes the panel behind the content, revealed by sliding.
		setBehindContentView(R.layout.activity_menu);
		objSharedPreferences_Util = new SharedPreferences_Util(this);
		SendPageDetails("Notifications");
		
		menu = getSlidingMenu();  
		// The menu opens from the right and can be dragged from anywhere on the screen. A fade
		// degree of 0.35 dims the content partly while it slides.
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		menu.setBehindWidth(Constants.BEHIND_WIDTH);

		list = (ListView) findViewById(R.id.listView);
		total_notifications = (TextView) findViewById(R.id.total_notifications);

		// Credentials are passed through Uri.encode, so a user name "a b" is sent as "a%20b";
		// reg_id is appended as it is.
		String urls = Constants.URL + "username=" + Uri.encode(Constants.userName)
				+ "&password=" + Uri.encode(Constants.password) + "&agent_code="
				+ Uri.encode(Constants.agentCode) + "&action=" + "get_notifications"
				+ "&reg_id=" + Constants.reg_id+"&login_agent=yes";

		// The second array element names the model class the response is parsed into, which
		// onTaskDone then casts to NotificationList.
		new AsyncHandlerTask(this, this, R.string.fetching_notification)
		        .execute(new String[] { urls,
				"com.ixnemex.mobileagent.models.NotificationList" });
		
		initializeView();
		
		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		slideMenu.setOnClickListener(new View.OnClickListener() {
	   		public void onClick(View v) {
	   			menu.toggle();
	   		}

	   	});
	}
	/**
	 * Finds the menu rows and marks Notifications as the current page with a dark background,
	 * white title and "up" icons. It attaches this activity as their click listener, then fills in
	 * the header values.
	 */
	public void initializeView(){
		currcode_limit = (TextView) findViewById(R.id.currcode_limit);
		currcode_usage = (TextView) findViewById(R.id.currcode_usage);
		currcode_available = (TextView) findViewById(R.id.currcode_available);

		txt_creditlimit = (TextView) findViewById(R.id.creditlimit);
		txt_creditusage = (TextView) findViewById(R.id.creditusage);
		txt_creditavailable = (TextView) findViewById(R.id.creditavailable);
		text_agentname = (TextView) findViewById(R.id.text_agentname);
		searchResult_title= (TextView) findViewById(R.id.searchResult_title);
		searchResult_title.setTextSize(Constants.TEXT_LARGE);
		menu_users = (LinearLayout) findViewById(R.id.menu_user_top);
		menu_users.setOnClickListener(this);
		menu_subAgent = (LinearLayout) findViewById(R.id.menu_subagent_top);
		menu_subAgent.setOnClickListener(this);
		menu_notiifcation_top = (LinearLayout) findViewById(R.id.menu_notification_top);
		menu_notiifcation_top.setBackgroundColor(Color.rgb(19, 32, 48));

		icon_Notification = (ImageView) findViewById(R.id.icon_Notification);
		icon_NotificationArrow = (ImageView) findViewById(R.id.icon_NotificationArrow);
		icon_Notification.setImageResource(R.drawable.icon_notifications_up);
		icon_NotificationArrow.setImageResource(R.drawable.slide_nxtbtn_up);

		menutitle_notification = (TextView) findViewById(R.id.menutitle_notification);
		menutitle_notification.setTextColor(Color.rgb(255, 255, 255));

		menu_signout = (LinearLayout) findViewById(R.id.menu_signout_top);
		menu_signout.setOnClickListener(this);

		menu_settings = (LinearLayout) findViewById(R.id.menu_settings_top);
		menu_settings.setOnClickListener(this);

		menu_booking_top = (LinearLayout) findViewById(R.id.menu_booking_top);
		menu_booking_top.setOnClickListener(this);

		menu_callsupport = (LinearLayout) findViewById(R.id.menu_callsupport);
		menu_callsupport.setOnClickListener(this);
		btn_backNotification=(LinearLayout)findViewById(R.id.btn_backNotification);
		btn_backNotification.setOnClickListener(this);
		setViewData();
		
	}
	/**
	 * Copies the credit, currency and agency values already held in Constants. Any agentType other
	 * than "MainAgent" hides the users and sub-agent rows.
	 */
	private void setViewData() {
		txt_creditlimit.setText(Constants.CREDIT_LIMIT);
		txt_creditavailable.setText(Constants.CREDIT_AVAILABLE);
		txt_creditusage.setText(Constants.CREDIT_USAGE);

		currcode_limit.setText(Constants.CURREVCY_CODE);
		currcode_usage.setText(Constants.CURREVCY_CODE);
		currcode_available.setText(Constants.CURREVCY_CODE);
		text_agentname.setText(Constants.AGENCY_NAME);
		if (!Constants.agentType.equals("MainAgent")) {
			menu_users.setVisibility(View.GONE);
			menu_subAgent.setVisibility(View.GONE);
		}
	}



	public void onTaskDone(DataModel in) {
		if(read_noti && in != null){
		responseData = (NotificationList) in;
		if (responseData != null) {
			// The array is sized to the list, so its length equals the number of notifications
			// received.
			Notifications[] array = responseData.getNotifications().toArray(
					new Notifications[responseData.getNotifications().size()]);
			// With no notifications, the list is hidden and a message is shown instead, and the
			// total still reads 0.
			if (array.length > 0) {
				NotificationListAdapter adapter = new NotificationListAdapter(this,
						R.layout.notification_list_row, array, this);
				list.setAdapter(adapter);
			} else {
				TextView nolist_item = (TextView) findViewById(R.id.nolist_item);
				nolist_item.setText(R.string.no_notification);
				nolist_item.setVisibility(View.VISIBLE);
				list.setVisibility(View.GONE);
			}
			// For example, three notifications display "Total Notifications = 3".
			total_notifications.setText("Total Notifications = "
					+ array.length);
			total_notifications.setTextSize(Constants.title_fontSize);
		}
	    }
		else if(!read_noti && in != null){
			ResponseData response_Data=(ResponseData)in;
			if(response_Data !=null){
				String log_out=response_Data.getLogin_status();
				 Log.i("the-url:log_out Hotel Details ", "" + log_out);
				if("logout".equals(log_out)){
					 // BookingList is started with CLEAR_TOP and an EXIT extra, the "Active"
					 // preference is stored as false, and LoginActivity is then opened.
					 Intent intent = new Intent(getApplicationContext(), BookingList.class);
					 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 intent.putExtra("EXIT", true);
					 startActivity(intent);
					objSharedPreferences_Util.savePreferences("Active", false);
					Intent IT_Login = new Intent(this, LoginActivity.class);
					startActivity(IT_Login);
				}
			}
		}
		else {
			// A null model in either mode lands here. The flag goes back to notification mode and
			// a no-internet alert is shown.
			read_noti = true;
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the screen directly; repeated key events fall through
		// to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_booking_top:
			finish();
			break;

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
		case R.id.menu_settings_top:
			// The activity is finished and the menu closed before the settings screen is started.
			finish();
			menu.toggle();
			Intent IT_setting = new Intent(this, Settings_Activity.class);
			startActivity(IT_setting);
			break;
		case R.id.menu_signout_top:
			// Sign-out first asks for confirmation in a borderless dialog. Only the Yes button
			// sends the request, and No just dismisses the dialog.
			menu.toggle();
			final Dialog log_yesno = new Dialog(NotificationActivity.this);
			log_yesno.requestWindowFeature(Window.FEATURE_NO_TITLE);
			log_yesno.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			log_yesno.setContentView(R.layout.logout_dialog);
			log_yesno.show();
			
			LinearLayout LL_yes = (LinearLayout) log_yesno.findViewById(R.id.btm_logoutYes);
			LL_yes.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					log_yesno.dismiss();
					// Unlike the fetch in onCreate, this URL takes its base address and
					// credentials from SharedPreferences_Util, with action booking_details and
					// login_agent=no.
					String TEMP_URL = SharedPreferences_Util.str_urls + "username="
							+ Uri.encode(SharedPreferences_Util.UserName) +"&password="+Uri.encode(SharedPreferences_Util.Password)
							+ "&agent_code="+ Uri.encode(SharedPreferences_Util.AgentCode)+ "&action="
							+ "booking_details" +"&reg_id="+Constants.reg_id+ "&login_agent=no";
					log_Out(TEMP_URL);
				}
	            });
			LinearLayout LL_no = (LinearLayout) log_yesno.findViewById(R.id.btm_logoutNo);
			LL_no.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					log_yesno.dismiss();
				}
	            });
			
			
			
			break;
		case R.id.menu_callsupport:
			// Builds a "tel:" URI from the support number. ACTION_CALL places the call without
			// showing the dialer, which Android allows only with the call permission.
			StringBuffer number = new StringBuffer("tel:");
			number.append(Constants.call_support_no);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(number.toString()));
			startActivity(callIntent);
			break;
		case R.id.btn_backNotification:
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Sends the sign-out request only when a network is available, otherwise it shows the same
	 * alert as a failed fetch. After the task is started, the flag is switched so that the reply
	 * is read as ResponseData.
	 */
	private void log_Out(String urls) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new AsyncHandlerTask(this, this, R.string.loginmsg)
					.execute(new String[] { urls,
							"com.ixnemex.mobileagent.models.ResponseData" });
			read_noti = false;
		} else {
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}

	}
	/**
	 * Opens its own Flurry session, logs the page name as an event and a page view, then closes
	 * the session. This lets it run from onCreate independent of the onStart and onStop pair.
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
		// Paired with onEndSession in onStop, so the session covers the time the screen is
		// visible.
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
