/*
 * Drives a settings screen with a right-side sliding menu, a push-notification toggle, a local
 * sign-in toggle and a credit summary. onCreate draws both toggles from values stored through
 * SharedPreferences_Util, then sends a get_isnotification request whose reply comes back through
 * the NotifyTasKDone callback onTaskDone. The push toggle and the sign-out dialog also send
 * requests through AsyncHandlerTask, and all their replies arrive in the same onTaskDone. The
 * setting_logout flag tells onTaskDone which kind of reply it is reading: log_Out clears it, and
 * the no-response path sets it again. Flurry sessions are opened and closed around the page view
 * and in onStart and onStop.
 */
package com.ixnemex.mobileagent.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.ixnemex.mobileagent.R;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.ResponseData;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.util.NetworkUtil;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;

public class Settings_Activity extends SlidingActivity implements 
								NotifyTasKDone, OnClickListener{
	
	private SlidingMenu menu;
	Context curr_context;
	private SharedPreferences_Util objSharedPreferences_Util;
	/**
	 * These flags mirror what each toggle currently shows, and onClick reads them to decide which
	 * way the next tap flips.
	 */
	boolean flag_push=false,flag_signIn=false;
	private ImageButton slideMenu;
	private TextView searchResult_title, txt_on_off,txtsetting_singInOut;
	private ImageView img_btm_singin;
	private ImageView img_toggle_bg,img_btm_on_off;
	private Bitmap toggle_button,toggle_bg;
	private RelativeLayout RL_pushnoti,RL_signIn;
	/**
	 * Pixel widths of the toggle track and knob bitmaps, read in initialized(); their difference
	 * is how far each slide animation moves the knob.
	 */
	private int toggle_bg_w, toggle_button_w;
	private TranslateAnimation moveLefttoLeft,moveLefttoRight; 
	private LinearLayout btn_backSetting;
	private LinearLayout menu_users,menu_subAgent,menu_notification,menu_signout,menu_settings,
	menu_callsupport,menu_booking_top,menu_settings_top;
	ImageView icon_Settings,icon_SettingsArrow;
	private TextView menutitle_settings;
	private TextView txt_creditlimit,txt_creditusage,txt_creditavailable,
	currcode_limit,currcode_usage,currcode_available,text_agentname;
	/**
	 * When true, onTaskDone treats a reply as a notification-state answer. log_Out sets it to
	 * false so the next reply is read as a sign-out answer.
	 */
	private boolean setting_logout=true;
	private ResponseData responseData;
	@SuppressLint("ResourceAsColor") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings_activity);
		// The menu layout becomes the view behind the content, which the sliding menu uncovers
		// when opened from the right.
		setBehindContentView(R.layout.activity_menu);
		curr_context=this;
		objSharedPreferences_Util=new SharedPreferences_Util(curr_context);			
		SendPageDetails("Settings");
		/// for Slider Menu -- Start
		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(.35f);
		menu.setBehindWidth(Constants.BEHIND_WIDTH);			
		slideMenu = (ImageButton) findViewById(R.id.bd_settings);
		
		// The request starts before initialized() and the animation setup run, so onTaskDone
		// depends on those views and animations being set by the time its result is delivered.
		getSettingInformation(); //-- get settings initial values
		
		initialized();
		// Both animations read toggle_bg_w and toggle_button_w, so they must be built after
		// initialized() has measured the bitmaps.
		ToggleButton_Right();
		ToggleButton_Left();
		
		/// for Signin/out Button
		boolean flag_singInOut=objSharedPreferences_Util.loginState();
		// The sign-in toggle is drawn from the stored login state. The true case slides the knob
		// over 200 ms, and the false case plays the reverse slide.
		if(flag_singInOut == true){  
			flag_signIn = true;
			img_btm_singin.startAnimation(moveLefttoRight);
			img_btm_singin.setBackgroundResource(R.drawable.toggle_on);
			txtsetting_singInOut.setText(R.string.setting_on);
			txtsetting_singInOut.setTextColor(Color.rgb(57, 183, 57));
		}
		if(flag_singInOut == false){
			flag_signIn = false;
			img_btm_singin.startAnimation(moveLefttoLeft);
			img_btm_singin.setBackgroundResource(R.drawable.toggle_off);
			txtsetting_singInOut.setText(R.string.setting_off);
			txtsetting_singInOut.setTextColor(Color.rgb(95,95,95));
		}
		/// for notification
		boolean flag_notification=objSharedPreferences_Util.Access_notification();
		if(flag_notification == true){
			flag_push = true;
			// A zero-duration translate with fill-after places the knob at the on position at
			// once, with no visible slide.
			TranslateAnimation ta = new TranslateAnimation(0, toggle_bg_w
					- toggle_button_w, 0, 0);
			ta.setDuration(0);	
			ta.setFillAfter(true);	
			ta.setFillEnabled(true);
			img_btm_on_off.startAnimation(ta);
			img_btm_on_off.setBackgroundResource(R.drawable.toggle_on);
			txt_on_off.setText(R.string.setting_on);
			txt_on_off.setTextColor(Color.rgb(57, 183, 57));			
		}		
		// In the off state no animation runs, so the knob stays at its untranslated start
		// position.
		if(flag_notification == false){

			flag_push = false;
			img_btm_on_off.setBackgroundResource(R.drawable.toggle_off);
			txt_on_off.setText(R.string.setting_off);
			txt_on_off.setTextColor(Color.rgb(95,95,95));
		}				
				
		
		// The header button opens or closes the sliding menu.
		slideMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				menu.toggle();
			}
		});		
		setSliderData();
		
	} // End of onCreate
	
	///  Slide Toggle 
	private void ToggleButton_Right() {
		
		// The knob moves from x offset 0 to the track width minus the knob width, and fill-after
		// keeps it there once the animation ends.
		moveLefttoRight = new TranslateAnimation(0, toggle_bg_w
				- toggle_button_w, 0, 0);	
		moveLefttoRight.setDuration(200);

		moveLefttoRight.setFillAfter(true); 

		moveLefttoRight.setFillEnabled(true); 
		
	}

	private void ToggleButton_Left() {	
		// This is the mirror of moveLefttoRight. It starts at the on offset and returns to 0 over
		// the same 200 ms.
		moveLefttoLeft = new TranslateAnimation(toggle_bg_w - toggle_button_w,
				0, 0, 0);
		moveLefttoLeft.setDuration(200);

		moveLefttoLeft.setFillAfter(true); 

		moveLefttoLeft.setFillEnabled(true);
		
	}

	private void initialized() {		
		searchResult_title = (TextView) findViewById(R.id.searchResult_title); 
		searchResult_title.setTextSize(Constants.TEXT_LARGE);
		
		RL_pushnoti = (RelativeLayout) findViewById(R.id.rel_pushnotification); 
		RL_signIn = (RelativeLayout) findViewById(R.id.rel_signIn); 
		
		RL_pushnoti.setOnClickListener(this); 
		RL_signIn.setOnClickListener(this); 
		
		txt_on_off = (TextView) findViewById(R.id.txtsetting_OnOff); 
		txtsetting_singInOut = (TextView) findViewById(R.id.txtsetting_singInOut); 
		// Both fields are bound to the same view id, so toggle_bg and toggle_button below come
		// from that one view's background.
		img_toggle_bg = (ImageView) findViewById(R.id.setting_pushOnOff_pushnoti); 
		img_btm_on_off = (ImageView) findViewById(R.id.setting_pushOnOff_pushnoti); 
		img_btm_singin = (ImageView) findViewById(R.id.toggle_signin); 
		// The background must be a BitmapDrawable, or this cast throws ClassCastException.
		toggle_bg = ((BitmapDrawable)img_toggle_bg.getBackground()).getBitmap();
		toggle_bg_w = toggle_bg.getWidth();

		toggle_button = ((BitmapDrawable)img_btm_on_off.getBackground()).getBitmap();
		toggle_button_w = toggle_button.getWidth();
		
		//...Back btn_click..//
		btn_backSetting=(LinearLayout)findViewById(R.id.btn_backSetting);
		btn_backSetting.setOnClickListener(this);
		///////////////////////////////////////////////////////////////////////
		
		 menu_users=(LinearLayout) findViewById(R.id.menu_user_top);
		 menu_users.setOnClickListener(this);
		 menu_subAgent=(LinearLayout) findViewById(R.id.menu_subagent_top);
		 menu_subAgent.setOnClickListener(this);
		 menu_notification=(LinearLayout) findViewById(R.id.menu_notification_top);
		 menu_notification.setOnClickListener(this);
		  
		 menu_signout=(LinearLayout) findViewById(R.id.menu_signout_top);
		 menu_signout.setOnClickListener(this);
		 menu_settings_top=(LinearLayout) findViewById(R.id.menu_settings_top);
		 // Gives the settings entry in the menu its highlight colour, white title and up-state
		 // icons, marking it as the current screen.
		 menu_settings_top.setBackgroundColor(Color.rgb(19, 32, 48));
		 icon_Settings=(ImageView) findViewById(R.id.icon_Settings);
		 icon_SettingsArrow=(ImageView) findViewById(R.id.icon_UsersArrow);
		 icon_Settings.setImageResource(R.drawable.icon_settings_up); 
		 icon_SettingsArrow.setImageResource(R.drawable.slide_nxtbtn_up); 
		 menutitle_settings=(TextView) findViewById(R.id.menutitle_settings);
		 menutitle_settings.setTextColor(Color.rgb(255, 255, 255)); 		 
		 menu_settings=(LinearLayout) findViewById(R.id.menu_settings);	
		 menu_callsupport=(LinearLayout) findViewById(R.id.menu_callsupport);
		 menu_callsupport.setOnClickListener(this);
		 menu_booking_top=(LinearLayout) findViewById(R.id.menu_booking_top);		 
		 menu_booking_top.setOnClickListener(this);
		 
			currcode_limit=(TextView) findViewById(R.id.currcode_limit);		
			currcode_usage=(TextView) findViewById(R.id.currcode_usage);		
			currcode_available=(TextView) findViewById(R.id.currcode_available);
			
		 
			txt_creditlimit=(TextView) findViewById(R.id.creditlimit);		
			txt_creditlimit.setTextSize(Constants.TEXT_LARGE);
			txt_creditusage=(TextView) findViewById(R.id.creditusage);		
			txt_creditusage.setTextSize(Constants.TEXT_LARGE);
			txt_creditavailable=(TextView) findViewById(R.id.creditavailable);	
			txt_creditavailable.setTextSize(Constants.TEXT_LARGE);
			text_agentname=(TextView) findViewById(R.id.text_agentname);	
			text_agentname.setTextSize(Constants.TEXT_LARGE);
	}
	
	private void getSettingInformation(){
		// The user name, password and agent code are percent-encoded with Uri.encode before being
		// joined into the query string.
		String regId=objSharedPreferences_Util.access_regId();
		String urls = Constants.URL + "username="+Uri.encode(Constants.userName)
				+"&password="+Uri.encode(Constants.password)
				+"&agent_code="+Uri.encode(Constants.agentCode)
				+"&reg_id="+regId
				+"&action="+"get_isnotification"
				+"&login_agent="+"yes";
		System.out.println("access push val--->*** get_isnotification");
		// The activity is passed both as the context and as the callback, together with the URL
		// and the fully qualified name of ResponseData. The reply is handled in onTaskDone.
		new AsyncHandlerTask(this, this, R.string.get_setting).execute(
				urls, "com.ixnemex.mobileagent.models.ResponseData");
	}

	@Override
	public void onTaskDone(DataModel in) {
		
		responseData = (ResponseData)in;
		// A null model goes to the else branch at the end, which resets setting_logout to true and
		// shows the no-internet alert.
		if (responseData != null){
			if(setting_logout == false){
				String log_out=responseData.getLogin_status();
				Log.i("the-url:log_out 420 ", ""+log_out);
				// On a "logout" status, BookingList is started with CLEAR_TOP and an EXIT extra,
				// the stored Active flag is cleared, and the login screen is opened.
				// setting_logout is left false after this.
				if("logout".equals(log_out)){
					Intent intent = new Intent(getApplicationContext(), BookingList.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EXIT", true);
					startActivity(intent);
					objSharedPreferences_Util.savePreferences("Active", false);
					Intent IT_Login = new Intent(Settings_Activity.this,LoginActivity.class);
					startActivity(IT_Login)	;
				}
				
				
			}/// End of setting_logout -- false
				else if(setting_logout == true){
			System.out.println("*** * * * * * * " + responseData.getMessage());
				
			boolean flag_notification=objSharedPreferences_Util.Access_notification();
			String not_val=responseData.getMessage();
			// An "on" reply redraws the toggle only when the stored preference says off, so a
			// screen that already matches is not animated again. The stored value itself is not
			// changed here.
			if(not_val.equals("on")){
			
				if(flag_notification == false){
					flag_push = true;
					img_btm_on_off.startAnimation(moveLefttoRight);	
					img_btm_on_off.setBackgroundResource(R.drawable.toggle_on);
					txt_on_off.setText(R.string.setting_on);
					txt_on_off.setTextColor(Color.rgb(57, 183, 57));		 
				 System.out.println("on ");
				}				
			}			
			if(not_val.equals("off")){
				if(flag_notification == true){
					flag_push = false;
					img_btm_on_off.startAnimation(moveLefttoLeft);
					img_btm_on_off.setBackgroundResource(R.drawable.toggle_off);
					txt_on_off.setText(R.string.setting_off);
					txt_on_off.setTextColor(Color.rgb(95,95,95));	
					 System.out.println("off ");
				}	
			}
			// A "success" reply answers a toggle_notification request. The toggle is redrawn to
			// match the preference onClick saved just before sending, and flag_push is set to that
			// preference.
			if(not_val.equals("success")){
				if(flag_notification == true){
					flag_push = true;
					
					img_btm_on_off.startAnimation(moveLefttoRight);	
					img_btm_on_off.setBackgroundResource(R.drawable.toggle_on);
					txt_on_off.setText(R.string.setting_on);
					txt_on_off.setTextColor(Color.rgb(57, 183, 57));		 
				 
				}
				if(flag_notification == false){
					flag_push = false;
					img_btm_on_off.startAnimation(moveLefttoLeft);
					img_btm_on_off.setBackgroundResource(R.drawable.toggle_off);
					txt_on_off.setText(R.string.setting_off);
					txt_on_off.setTextColor(Color.rgb(95,95,95));	
					
				}
			}
			
		}// End of else setting_logout == true --
		}
		else {
			setting_logout = true;
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}
			
			
	  }// End of onTaskDone
	
	/**
	 * Fills the menu's credit figures, currency codes and agency name from Constants. The users
	 * and sub-agent entries are hidden for any agentType other than "MainAgent".
	 */
	private void setSliderData() {

		txt_creditlimit.setText(Constants.CREDIT_LIMIT);
		txt_creditavailable.setText(Constants.CREDIT_AVAILABLE);
		txt_creditusage.setText(Constants.CREDIT_USAGE);
		currcode_limit.setText(Constants.CURREVCY_CODE);
		currcode_usage.setText(Constants.CURREVCY_CODE);
		currcode_available.setText(Constants.CURREVCY_CODE);
		text_agentname.setText(Constants.AGENCY_NAME);
		if(!Constants.agentType.equals("MainAgent")){
			menu_users.setVisibility(View.GONE);
			menu_subAgent.setVisibility(View.GONE);
		}
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();		

	}	
	   @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {         
	        // Returning true marks the key as consumed. Only the first back press, with repeat
	        // count 0, finishes the activity, while held-down repeats and other keys go to the
	        // superclass.
	        boolean result = true;
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        	finish(); 	        	
	        }else
	        {
	            result = super.onKeyDown(keyCode, event);
	        }
	        return result;
	    }

	
	

	@SuppressLint("ResourceAsColor") @Override
	public void onClick(View v) {	
		
		switch (v.getId()) {
		// Calling finish() does not stop this method, so the cases below still toggle the menu and
		// start their target activity after finishing this one.
		case R.id.menu_booking_top:			
			finish();
			break;
		case R.id.menu_subagent_top:
			finish();
			menu.toggle();
			Intent agentList =new Intent(Settings_Activity.this,SubAgentActivity.class);
			startActivity(agentList);
			break;
		case R.id.menu_user_top:
			finish();
			menu.toggle();
			Intent userList =new Intent(Settings_Activity.this,UsersActivity.class);
			startActivity(userList);
			  
			break;
		case R.id.menu_notification_top:
			finish();
			menu.toggle();
			Intent notificationList =new Intent(Settings_Activity.this,NotificationActivity.class);
			startActivity(notificationList);
			break;
		case R.id.menu_signout_top:
			// Sign-out is confirmed through a borderless dialog with a transparent background.
			// Only the yes button sends a request, and the no button just dismisses the dialog.
			menu.toggle();
			final Dialog log_yesno = new Dialog(Settings_Activity.this);
			log_yesno.requestWindowFeature(Window.FEATURE_NO_TITLE);
			log_yesno.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			log_yesno.setContentView(R.layout.logout_dialog);
			log_yesno.show();
			LinearLayout LL_yes=(LinearLayout) log_yesno.findViewById(R.id.btm_logoutYes);
			LL_yes.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
				log_yesno.dismiss();
				// This URL is built from SharedPreferences_Util's static fields, not from
				// Constants, and it asks for booking_details with login_agent set to no.
				// onTaskDone then reads the reply's login status.
				String TEMP_URL = SharedPreferences_Util.str_urls
				+ "username=" + Uri.encode(SharedPreferences_Util.UserName)
				+ "&password="+ Uri.encode(SharedPreferences_Util.Password)
				+ "&agent_code="+ Uri.encode(SharedPreferences_Util.AgentCode)
				+ "&action=" + "booking_details"
				+ "&reg_id=" + Constants.reg_id
				+ "&login_agent=" + "no";

				System.out.println("*** TEMP_URL *** booking_details");
				
				log_Out(TEMP_URL);
				}
			});			
			LinearLayout LL_no=(LinearLayout) log_yesno.findViewById(R.id.btm_logoutNo);
			LL_no.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					log_yesno.dismiss();					
				}
			});		
			
	
			break;
			
		case R.id.menu_callsupport:
			// ACTION_CALL with a tel: URI places the call directly without opening the dialer,
			// which needs the CALL_PHONE permission.
			StringBuffer number = new StringBuffer("tel:");
			number.append(Constants.call_support_no);
			Intent callIntent = new Intent(Intent.ACTION_CALL);
	        callIntent.setData(Uri.parse(number.toString()));
	        startActivity(callIntent);  
			 
			break;		
		case R.id.btn_backSetting:
			finish();
			break;
			
		case R.id.rel_pushnotification:
			
			// Both branches send the same toggle_notification action and differ only in the value
			// saved under Noti_val first. The toggle image itself is redrawn only when the reply
			// reaches onTaskDone.
			if (flag_push == false) {
				flag_push = true;
				objSharedPreferences_Util.savePreferences("Noti_val",true);
				String regId=objSharedPreferences_Util.access_regId();
				String urls = Constants.URL + "username="+Uri.encode(Constants.userName)
						+"&password="+Uri.encode(Constants.password)
						+"&agent_code="+Uri.encode(Constants.agentCode)
						+"&reg_id="+regId
						+"&action="+"toggle_notification";
				System.out.println("Notification on/off urls  toggle_notification");
				Log.d("the-url", "Noti on/off toggle_notification");
				new AsyncHandlerTask(this, this, R.string.get_setting).execute(
						urls, "com.ixnemex.mobileagent.models.ResponseData");
				

			} else {
				flag_push = false;
				objSharedPreferences_Util.savePreferences("Noti_val",false);
				String regId=objSharedPreferences_Util.access_regId();
				String urls = Constants.URL + "username="+Uri.encode(Constants.userName)
						+"&password="+Uri.encode(Constants.password)
						+"&agent_code="+Uri.encode(Constants.agentCode)
						+"&reg_id="+regId
						+"&action="+"toggle_notification";
				
				new AsyncHandlerTask(this, this, R.string.get_setting).execute(
						urls, "com.ixnemex.mobileagent.models.ResponseData");
				
				
			}
			
			break;
		case R.id.rel_signIn:
			// Switching sign-in on stores Active plus the agent code, user name and password from
			// Constants. Switching it off only clears Active. No request is sent in either case.
			if (flag_signIn == false) {
				flag_signIn=true;
				img_btm_singin.startAnimation(moveLefttoRight);
				img_btm_singin.setBackgroundResource(R.drawable.toggle_on);
				txtsetting_singInOut.setText(R.string.setting_on);
				txtsetting_singInOut.setTextColor(Color.rgb(57, 183, 57));
				objSharedPreferences_Util.savePreferences("Active", true);
				objSharedPreferences_Util.savePreferences("agentCode", Constants.agentCode);	
				objSharedPreferences_Util.savePreferences("userName", Constants.userName);
				objSharedPreferences_Util.savePreferences("userPassword", Constants.password);
			} else {
				flag_signIn=false;
				img_btm_singin.startAnimation(moveLefttoLeft);
				img_btm_singin.setBackgroundResource(R.drawable.toggle_off);
				txtsetting_singInOut.setText(R.string.setting_off);
				txtsetting_singInOut.setTextColor(Color.rgb(95,95,95));
				objSharedPreferences_Util.savePreferences("Active", false);
			}
			break;
		default:
			break;
		}
	} /// End of onClick
	
	/**
	 * setting_logout is cleared only when the request is actually sent, so with no network the
	 * next reply is still read as a notification answer.
	 */
	private void log_Out(String urls) {
		if (NetworkUtil.isNetworkAvailable(Settings_Activity.this)) {			
			// Sending the sign-out request to the service
			new AsyncHandlerTask(this, this, R.string.loginmsg).execute(
					urls, "com.ixnemex.mobileagent.models.ResponseData");
			setting_logout = false;
		} else {
			NetworkUtil.noNetworkAlert(this, getString(R.string.noInternet));
		}
	}
	
	/**
	 * Opens a Flurry session, logs the page name as an event plus a page view, and closes the
	 * session straight away, separately from the session handled in onStart and onStop.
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
		// Paired with the onEndSession call in onStop, so a session covers the time the activity
		// is visible.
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
