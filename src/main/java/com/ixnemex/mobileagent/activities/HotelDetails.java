/*
 * Shows one booking's details and its hotel's location on a Google map, with a right-side sliding
 * menu for going to other screens. onCreate sets up the window and menu, looks up the views, and
 * fills them from a serialized BookingDetails in the intent extras. initilizeMap fills the agent
 * credit header from static Constants and, on its first successful call, places a marker at the
 * hotel coordinates. onResume repeats that call each time the screen comes back. Menu taps finish
 * this screen and open another. Sign-out sends a request through AsyncHandlerTask, and onTaskDone
 * acts on the response.
 */
package com.ixnemex.mobileagent.activities;

import android.annotation.SuppressLint;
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
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.ixnemex.mobileagent.R;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.ResponseData;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.util.AITUtils;
import com.ixnemex.mobileagent.util.NetworkUtil;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;

/**
 * Is both the click listener for the menu rows and buttons and the task-done callback for the
 * sign-out request.
 */
public class HotelDetails  extends SlidingFragmentActivity implements View.OnClickListener, NotifyTasKDone {
	
	/**
	 * Stays null until SupportMapFragment.getMap returns a map, so a failed attempt is retried on
	 * the next initilizeMap call.
	 */
	private GoogleMap googleMap;
	private SlidingMenu menu;
	private TextView text_bookingid, text_bookingStatus, text_currency, text_amount, text_hotelname, text_hoteladdress,text_agentname,
					 label_vouchered, text_validBydate,hotelphoneno;
	TextView text_callSupport_no,title_callUs;
	private LinearLayout menu_booking, menu_users,menu_subAgent,menu_notification,menu_settings,menu_signout,menu_callsupport,btn_call
	,menu_booking_top,expring_on,btn_backHDMap;
    private SharedPreferences_Util objSharedPreferences_Util;
    private TextView txt_creditlimit,txt_creditavailable,txt_creditusage;
    private TextView menutitle_bookings;
	ImageView icon_bookings, icon_bookingsArrow;
	private ImageButton slideMenu;
	private TextView currcode_available,currcode_limit,currcode_usage;
	/**
	 * Coordinates are kept as strings from the hotel details and parsed only when the marker is
	 * placed.
	 */
	private String  lat,lon;
	/**
	 * Kept as a field because the hotel call button reads the phone number from it long after
	 * onCreate.
	 */
	BookingDetails bookingDetails;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Android requires window features to be requested before content is set, so this must
		 // stay ahead of setContentView.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.hoteldetail);

		// intializeViews runs after both layouts are set, so its lookups can reach views from
		// either one.
		setBehindContentView(R.layout.activity_menu);
		
		objSharedPreferences_Util =  new SharedPreferences_Util(this);
		SendPageDetails("MapView");
		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.35f);
		// Three quarters of the screen width, computed in InitDeviceTask; on a 1080 px wide screen
		// that is 540 + 270 = 810 px.
		menu.setBehindWidth(Constants.BEHIND_WIDTH);
		// Must come before the booking data is bound, because it assigns every view field used
		// below.
		intializeViews();
		
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is bound and no map is set up here, but onResume still calls
		// initilizeMap afterwards.
		if (bundle != null ) {
		bookingDetails = (BookingDetails) bundle.getSerializable(Constants.BOOKING_DETAILS);
		
		lat = bookingDetails.getHotelDetails().getLatitude();
		lon = bookingDetails.getHotelDetails().getLongitude();
		hotelphoneno.setText(bookingDetails.getHotelDetails().getPhone());
		
			text_bookingid.setText(bookingDetails.getBooking_reference().toUpperCase());
			AITUtils.setBgColor(text_bookingStatus,bookingDetails.getStatus());
			text_bookingStatus.setText(bookingDetails.getStatus().toUpperCase());
			text_currency.setText(bookingDetails.getCurrency());
			text_amount.setText(bookingDetails.getPrice());
			AITUtils.setTextColor(text_amount,bookingDetails.getStatus());
			// substring(0, 10) keeps the first ten characters, so the deadline string must have at
			// least ten.
			AITUtils.setCheckinDate(text_validBydate,bookingDetails.getDeadlineDate().substring(0, 10));
			// For a "vouchered" booking the date label and value are reused to show the
			// confirmation number, which overwrites the date set just above; every other status
			// hides both views.
			if(bookingDetails.getStatus().equals("vouchered")){
				label_vouchered.setText("Conf. No");
				text_validBydate.setText(bookingDetails.getConfirmation_number());
			}else
			{	
				label_vouchered.setVisibility(View.GONE);
				text_validBydate.setVisibility(View.GONE);
			}
			text_hotelname.setText(bookingDetails.getHotelDetails().getName());
			text_hoteladdress.setText(bookingDetails.getHotelDetails().getAddress());
			text_callSupport_no.setText(bookingDetails.getHotelDetails().getPhone());
			showHideButtons(bookingDetails.getStatus());
			// The catch also covers exceptions raised inside initilizeMap, such as a
			// NumberFormatException from parsing non-numeric coordinates.
			try {
				if(NetworkUtil.isNetworkAvailable(HotelDetails.this))
					initilizeMap();
				else
					NetworkUtil.noNetworkAlert(HotelDetails.this,getString(R.string.noInternet));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		slideMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.toggle();
			}
		});		
		
	}

	

	/**
	 * Looks up the views, applies the screen-size text sizes from Constants, and registers this
	 * activity as the click listener for the drawer rows, the call button and the back button.
	 */
	private void intializeViews() {
		this.slideMenu = (ImageButton) this.findViewById(R.id.bd_settings);
		
		label_vouchered = (TextView) findViewById(R.id.label_vouchered);
		label_vouchered.setTextSize(Constants.TEXT_NORMAL);
		
		text_bookingid = (TextView) findViewById(R.id.text_bookingid);
		text_bookingid.setTextSize(Constants.TEXT_MEDIUM);			
		
		text_bookingStatus = (TextView) findViewById(R.id.text_bookingStatus);
		text_bookingStatus.setTextSize(Constants.TEXT_NORMAL);	
		
		text_currency = (TextView) findViewById(R.id.text_currency);
		text_currency.setTextSize(Constants.TEXT_NORMAL);	
		
		text_amount = (TextView) findViewById(R.id.text_amount);
		text_amount.setTextSize(Constants.TEXT_LARGE);	
		
		text_hotelname = (TextView) findViewById(R.id.text_hotelname);
		text_hotelname.setTextSize(Constants.TEXT_MEDIUM);	
		
		text_hoteladdress = (TextView) findViewById(R.id.text_hoteladdress);
		text_hoteladdress.setTextSize(Constants.TEXT_NORMAL);	
		
		text_validBydate = (TextView) findViewById(R.id.text_date);
		text_validBydate.setTextSize(Constants.TEXT_LARGE);	
	    hotelphoneno = (TextView) findViewById(R.id.text_hotelphoneno);
		hotelphoneno.setTextSize(Constants.TEXT_NORMAL);	
		//agent_header
		currcode_limit =(TextView) findViewById(R.id.currcode_limit);
		currcode_usage =(TextView) findViewById(R.id.currcode_usage);
		currcode_available =(TextView) findViewById(R.id.currcode_available);
		txt_creditlimit =(TextView) findViewById(R.id.creditlimit);
		txt_creditlimit.setTextSize(Constants.TEXT_LARGE);
		
		txt_creditusage =(TextView) findViewById(R.id.creditusage);
		txt_creditusage.setTextSize(Constants.TEXT_LARGE);
		
		txt_creditavailable =(TextView) findViewById(R.id.creditavailable);
		txt_creditavailable.setTextSize(Constants.TEXT_LARGE);
		
		text_agentname =(TextView) findViewById(R.id.text_agentname);
		text_agentname.setTextSize(Constants.TEXT_LARGE);
	
		
		//hotel details
		 expring_on = (LinearLayout) findViewById(R.id.expring_on);
		
		
		//call support
		
		text_callSupport_no = (TextView) findViewById(R.id.text_callSupport_no);
		
		title_callUs = (TextView) findViewById(R.id.title_callUs);
		title_callUs.setTextSize(Constants.TEXT_LARGE);
		
		//drawer
		menu_users = (LinearLayout) findViewById(R.id.menu_user_top);
		menu_users.setOnClickListener(this);
		
		menu_subAgent = (LinearLayout) findViewById(R.id.menu_subagent_top);
		menu_subAgent.setOnClickListener(this);
		
		menu_notification= (LinearLayout) findViewById(R.id.menu_notification_top);
		menu_notification.setOnClickListener(this);
		
		menu_signout= (LinearLayout) findViewById(R.id.menu_signout_top);
		menu_signout.setOnClickListener(this);
		// call button
		btn_call= (LinearLayout) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(this);
		
		menutitle_bookings = (TextView) findViewById(R.id.menutitle_bookings);
		// The bookings row is given white text and a dark background and its icons are swapped,
		// which marks it as the current section in the drawer.
		menutitle_bookings.setTextColor(Color.rgb(255, 255, 255));
		
		menu_booking_top= (LinearLayout) findViewById(R.id.menu_booking_top); 
		menu_booking_top.setBackgroundColor(Color.rgb(19, 32, 48));
		
		icon_bookings = (ImageView) findViewById(R.id.icon_bookings);
		icon_bookingsArrow = (ImageView) findViewById(R.id.icon_bookingsArrow);
		icon_bookings.setImageResource(R.drawable.icon_bookings_up);
		icon_bookingsArrow.setImageResource(R.drawable.slide_nxtbtn_up);
		
		menu_settings= (LinearLayout) findViewById(R.id.menu_settings_top);
		menu_settings.setOnClickListener(this);
		
		
		menu_callsupport= (LinearLayout) findViewById(R.id.menu_callsupport);
		menu_callsupport.setOnClickListener(this);
		
		btn_backHDMap = (LinearLayout) findViewById(R.id.btn_backHDMap);
		btn_backHDMap.setOnClickListener(this);

}
	/**
	 * The expiry row is made visible only when the status is exactly "confirmed", and a null
	 * status is tolerated. The users and sub-agent rows are hidden for any agentType other than
	 * "MainAgent", which requires Constants.agentType to be non-null.
	 */
	private void showHideButtons(String status) {
		if(status !=null && status.equals("confirmed")){
			expring_on.setVisibility(View.VISIBLE);
		}
	
		if(!Constants.agentType.equals("MainAgent")){
			menu_users.setVisibility(View.GONE);
			menu_subAgent.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Refreshes the agent header on every call. The map is set up only while googleMap is still
	 * null.
	 */
	@SuppressLint("NewApi")
	private void initilizeMap() {
		
		txt_creditlimit.setText( Constants.CREDIT_LIMIT);
		txt_creditavailable.setText( Constants.CREDIT_AVAILABLE);
		txt_creditusage.setText(Constants.CREDIT_USAGE);
		currcode_limit.setText(Constants.CURREVCY_CODE);
		currcode_usage.setText(Constants.CURREVCY_CODE);
		currcode_available.setText(Constants.CURREVCY_CODE);
		
		text_agentname.setText(Constants.AGENCY_NAME);
		
		if (googleMap == null) {
			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);

			// getMap can return null when the map is not ready, which leads to the toast below.
			googleMap = mapFragment.getMap();
			// check if map is created successfully or not
			if (googleMap == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry! unable to create maps", Toast.LENGTH_SHORT)
						.show();
			} else {
				
				// A null or empty latitude shows the no_map view instead of a marker. The
				// longitude is not checked on its own and is parsed together with the latitude.
				if(lat == null || lat.matches("")){
					findViewById(R.id.no_map).setVisibility(View.VISIBLE);
				} else {
				LatLng location = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
				googleMap.addMarker(new MarkerOptions().position(location));
			    // The camera first jumps to the marker, then animateCamera eases to zoom 16 over
			    // 2000 ms with no completion callback.
			    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 40));
			    googleMap.animateCamera(CameraUpdateFactory.zoomTo(16), 2000, null);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(NetworkUtil.isNetworkAvailable(HotelDetails.this))
			initilizeMap();
		else
			NetworkUtil.noNetworkAlert(HotelDetails.this,getString(R.string.noInternet));
			
	}

	/**
	 * A first back press (repeat count 0) finishes the screen and consumes the event. Held or
	 * repeated presses and all other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.menu_subagent_top:
			setResult(5);
			finish();
			Intent agentList = new Intent(HotelDetails.this, SubAgentActivity.class);
			startActivity(agentList);
			break;
		case R.id.menu_user_top:
			setResult(5);
			finish();
			Intent userList = new Intent(HotelDetails.this, UsersActivity.class);
			startActivity(userList);
			break;
			
		case R.id.menu_notification_top:
			setResult(5);
			finish();
			Intent notificationList = new Intent(HotelDetails.this, NotificationActivity.class);
			startActivity(notificationList);
			break;
		case R.id.menu_settings_top:
			finish();
			menu.toggle();
			Intent IT_setting = new Intent(HotelDetails.this, Settings_Activity.class);
			startActivity(IT_setting);
			break;
			
		case R.id.menu_signout_top:
			menu.toggle();
			final Dialog log_yesno = new Dialog(HotelDetails.this);
			log_yesno.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	        log_yesno.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        log_yesno.setContentView(R.layout.logout_dialog);
	        log_yesno.show();
	        
	        LinearLayout LL_yes = (LinearLayout) log_yesno.findViewById(R.id.btm_logoutYes);
	        LL_yes.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					log_yesno.dismiss();
					// The sign-out request URL carries the stored username, password and agent
					// code, each escaped with Uri.encode, while reg_id is appended unescaped and
					// login_agent is fixed to "no".
					String TEMP_URL = SharedPreferences_Util.str_urls + "username=" + Uri.encode(SharedPreferences_Util.UserName) + "&"
								+ "password=" + Uri.encode(SharedPreferences_Util.Password) + "&" + "agent_code=" + Uri.encode(SharedPreferences_Util.AgentCode) + "&"
								+ "action=" + "booking_details" + "&" +
								 "reg_id=" + Constants.reg_id + "&" + "login_agent=" + "no";
					log_Out(TEMP_URL);
				}
			});
	        
	        	LinearLayout LL_no = (LinearLayout) log_yesno.findViewById(R.id.btm_logoutNo);
	        	LL_no.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						log_yesno.dismiss();
					}
				});
			break;
		 case R.id.menu_callsupport:
			 // ACTION_CALL places the call directly, so the app needs the CALL_PHONE permission
			 // for this to work.
			 StringBuffer number1 = new StringBuffer("tel:");
				number1.append(Constants.call_support_no);
				Intent callIntent1 = new Intent(Intent.ACTION_CALL);
				callIntent1.setData(Uri.parse(number1.toString()));
				startActivity(callIntent1);
			 break;	
		 case R.id.btn_backHDMap:
			 finish();
			 break;
			
		// Dials the hotel's own phone number from the booking, not the support number.
		case R.id.btn_call:
			StringBuffer number = new StringBuffer("tel:");
			number.append(bookingDetails.getHotelDetails().getPhone());
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse(number.toString()));
			startActivity(callIntent);
			
		}
	}
	
	/**
	 * Does nothing when there is no network. Otherwise this activity, which implements
	 * NotifyTasKDone, is handed to the task, and the parsed ResponseData is handled in onTaskDone.
	 */
	private void log_Out(String urls) {
		if (NetworkUtil.isNetworkAvailable(HotelDetails.this)) {
			AsyncHandlerTask task = new AsyncHandlerTask(HotelDetails.this,
					HotelDetails.this, R.string.loginmsg);
			task.execute(urls,ResponseData.class.getName());
		}
	}

	/**
	 * Opens and closes its own Flurry session around one event and page view. It runs from
	 * onCreate, before onStart begins the session that lasts for the screen's visible lifetime.
	 */
	public void SendPageDetails(String pagename) {
		
		FlurryAgent.onStartSession(HotelDetails.this, Constants.Flurry_key);
		FlurryAgent.logEvent(pagename);
		FlurryAgent.onPageView();
		FlurryAgent.onEndSession(HotelDetails.this);

	}
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(HotelDetails.this, Constants.Flurry_key);
		System.out.println("flurry started");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(HotelDetails.this);
		System.out.println("flurry ended");
	}

	@Override
	public void onTaskDone(DataModel dataModel) {
		ResponseData responseData =  ((ResponseData) dataModel);
		String log_out = responseData == null ? null : responseData.getLogin_status();
		Log.i("the-url:log_out Hotel Details ","" +log_out);
		if("logout".equals(log_out)){
			Intent intent = new Intent(getApplicationContext(),BookingList.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("EXIT", true);
			startActivity(intent);
			objSharedPreferences_Util.savePreferences("Active", false);
		    Intent IT_Login = new Intent(HotelDetails.this, LoginActivity.class);
			startActivity(IT_Login);
			
		}
	}
}
