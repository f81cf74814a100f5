/*
 * Runs the agent sign-in screen. The three text fields are checked, saved through the preferences
 * helper and sent as a query on Constants.URL by AsyncHandlerTask, which calls back onTaskDone
 * with a parsed ResponseData. A successful reply for an active agent copies the credentials and
 * credit figures into static Constants fields and opens BookingList, passing on the launching
 * intent's noti_val bundle when there is one. Meanwhile onCreate reads a cached GCM registration
 * id and requests a new one in the background. The regid field is shared between that worker
 * thread and the sign-in URLs. When the saved login state is set, sign-in starts without a tap
 * once the saved values are loaded.
 */
package com.ixnemex.mobileagent.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixnemex.mobileagent.connection.HttpConnection;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.CommonResponse;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.ResponseData;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.util.AITUtils;
import com.ixnemex.mobileagent.util.NetworkUtil;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class LoginActivity extends Activity implements NotifyTasKDone,OnClickListener {
	TextView btn_login;
	EditText userName,password,userCode;
	SharedPreferences prefs;
	CheckBox savecheck;
	SharedPreferences_Util objSharedPreferences_Util;
	
	/*************GCM************/
	
	static final String TAG = "GCMDemo";
	String SENDER_ID = "YOUR_GCM_SENDER_ID"; 
	LinearLayout login_btn;
	GoogleCloudMessaging gcm;
	AtomicInteger msgId = new AtomicInteger();
	/**
	 * Written by the background registration thread and read on the UI thread when URLs are built,
	 * hence volatile. If Play Services is unavailable it stays null, and string concatenation then
	 * puts reg_id=null in the query.
	 */
	volatile String regid=null;
	
	/***************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);
		objSharedPreferences_Util=new SharedPreferences_Util(this);
		// Opens and closes a short Flurry session only to log this page name.
		SendPageDetails("Login");

		login_btn = (LinearLayout)findViewById(R.id.login_btn);
		TextView child=(TextView)login_btn.getChildAt(1);
		login_btn.setOnClickListener(this);


		btn_login  = (TextView)findViewById(R.id.btn_login);
		btn_login.setTextSize(Constants.btn_fontSize);

		userName=(EditText)findViewById(R.id.text_username);
		password=(EditText)findViewById(R.id.text_password);
		userCode=(EditText)findViewById(R.id.text_agentcode);
		// clear a field as soon as it starts with a space
		userName.addTextChangedListener(new TextWatcher() {

			// Runs after each edit. A leading space wipes the whole field, so typing or pasting "
			// abc" leaves it empty. The setText call re-enters this callback with length 0, which
			// stops there.
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() > 0){
					if(s.subSequence(0, 1).toString().equalsIgnoreCase(" ")){
						userName.setText("");
						Toast.makeText(LoginActivity.this, "First space not allow", Toast.LENGTH_LONG).show();
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {}
		});

		password.addTextChangedListener(new TextWatcher() {

			// Same leading-space rule as the user name field.
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() > 0){
					if(s.subSequence(0, 1).toString().equalsIgnoreCase(" ")){
						password.setText("");
						Toast.makeText(LoginActivity.this, "First space not allow", Toast.LENGTH_LONG).show();
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {}
		});
		userCode.addTextChangedListener(new TextWatcher() {

			// Same leading-space rule as the user name field.
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.length() > 0){
					if(s.subSequence(0, 1).toString().equalsIgnoreCase(" ")){
						userCode.setText("");
						Toast.makeText(LoginActivity.this, "First space not allow", Toast.LENGTH_LONG).show();
					}
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {}
		});

		/****************GCMsetup start***********************/

		if (AITUtils.checkPlayServices(this)) {
			// getRegistrationId yields the cached id or an empty string. registerInBackground then
			// asks for a new one anyway, so regid may change while a sign-in request is in flight.
			gcm = GoogleCloudMessaging.getInstance(this);
			regid = getRegistrationId(this);
			Log.i(TAG,regid);
			System.out.println("000000000000000000042000000000000000000000000000000--> "+ regid);
			registerInBackground();
			System.out.println("****420****420*****420*****420*****------------->");
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}

		//////////////*****************GCM setup end********************////////////////

		////////////***********saved preference start**************////////////
		
		savecheck = (CheckBox)findViewById(R.id.savecheck);
		savecheck.setOnClickListener(this);
		// Fills the three fields and the checkbox from saved values. This must come before the
		// automatic sign-in below, which reads the fields.
		objSharedPreferences_Util.loadSavedPreferences(userCode, userName, password, savecheck);
		
		// When the saved state is set, sign-in runs with whatever the fields now hold and no
		// button press.
		boolean flag_singInOut=objSharedPreferences_Util.loginState();
		if(flag_singInOut)
		{
			if(NetworkUtil.isNetworkAvailable(LoginActivity.this)){
				// Each credential is Uri-encoded, so a password "a&b" becomes "a%26b" and can't
				// split the query, while regid is appended as is. The request also asks for the
				// first ten (start=0, max_results=10) hotel, transfer and sightseeing bookings.
				String urls=Constants.URL+"username="+Uri.encode(userName.getText().toString())+"&password="+Uri.encode(password.getText().toString())+"&agent_code="+Uri.encode(userCode.getText().toString())+"&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&start=0&max_results=10&reg_id="+regid+"&login_agent=yes";
				// The second array element names the class the task parses the reply into. The
				// result arrives in onTaskDone.
				new AsyncHandlerTask(LoginActivity.this, LoginActivity.this, R.string.loginmsg).execute(new String[]{urls,"com.ixnemex.mobileagent.models.ResponseData"});	
			}
			else{
				NetworkUtil.noNetworkAlert(LoginActivity.this, getString(R.string.noInternet));	
			}}
			
			else{

				// Without a saved login state the fields are cleared, even when
				// loadSavedPreferences has just filled them.
				userName.setText("");
				password.setText("");
				userCode.setText("");
			}
		
		

	}
	@Override
	public void onTaskDone(DataModel in) {

		// A null result is reported as a connection error in the final else branch.
		ResponseData obj = (ResponseData)in;
		if (obj != null){
			if("success".equals(obj.getLogin())){
				
				// Credentials come from the fields, not from the reply. They stay in static
				// Constants for later requests such as sendRegistrationIdToBackend.
				Constants.agentCode=userCode.getText().toString();
				Constants.userName=userName.getText().toString();
				Constants.password=password.getText().toString();
				// A success reply must carry data stats, because each of these lines dereferences
				// getDataStats().
				Constants.CREDIT_LIMIT=obj.getDataStats().getCredit_limit();
				Constants.CREDIT_AVAILABLE=obj.getDataStats().getCredit_available();
				Constants.CREDIT_USAGE=obj.getDataStats().getCredit_usage();
				Constants.CURREVCY_CODE=obj.getDataStats().getCurrency();
				Constants.AGENCY_NAME=obj.getDataStats().getAgency_name();
				Constants.BRANCH_ID=obj.getDataStats().getBranch_id();
				Constants.RECEIVER=obj.getDataStats().getConsultant_id();
				// A noti_val bundle on the launching intent is handed to BookingList under the key
				// noti_infor.
				Bundle noti_val = getIntent().getBundleExtra("noti_val");
				// Only an active agent follows the notification path. Any other status falls into
				// the else branch and gets the inactive-status alert.
				if(noti_val!=null && obj.getDataStats().getAgent_status().equals("active")){
					Log.i("noti_values ",""+getIntent().getBundleExtra("noti_val").toString());
					String str_noti_id = noti_val.getString("id");
					String str_noti_type = noti_val.getString("service_type");
					String str_noti_value = noti_val.getString("notification_value");
					System.out.println("**** **** **** 00 "+str_noti_id+" --> "+str_noti_type+" --> "+str_noti_value);
					Intent bookinglist = new Intent(LoginActivity.this, BookingList.class);
					bookinglist.putExtra("noti_infor", noti_val);
					startActivity(bookinglist);
					// finish takes the login screen off the back stack, so Back from BookingList
					// doesn't return here.
					finish();
				}
				else{
					if(obj.getDataStats().getAgent_status().equals("active")){
							// Only this path copies regid into Constants.reg_id. The notification
							// path above leaves it unchanged.
							Constants.reg_id=regid;
							Intent bookinglist = new Intent(LoginActivity.this, BookingList.class);
							startActivity(bookinglist);
							finish();}
					else{
						NetworkUtil.noNetworkAlert(LoginActivity.this, getString(R.string.inactive_status) );
						}
				}
						}
			else{
				// Any login value other than exactly "success", including null, counts as a failed
				// sign-in.
				NetworkUtil.noNetworkAlert(LoginActivity.this, getString(R.string.login_fialed) );	
				System.out.println("call support 420");
				}
		}
		else{
			NetworkUtil.noNetworkAlert(LoginActivity.this, getString(R.string.conn_error));
			}

	}
	@Override
	public void onClick(View v) {

		if(v==savecheck)
		{
			savecheck.isChecked();
		}
		if(v==login_btn)
		{
			// matches("") is true only for an empty field. A field holding only whitespace can't
			// reach here, because the watchers wipe a leading space. Checks run agent code, then
			// user name, then password, and only the first empty one is reported.
			if(userCode.getText().toString().matches(""))
			{

				Toast.makeText(this, "Please Enter Agent Code", Toast.LENGTH_LONG).show();
			}
			else if(userName.getText().toString().matches(""))
			{
				Toast.makeText(this, "Please Enter Valid UserName", Toast.LENGTH_LONG).show();
			}
			else if(password.getText().toString().matches(""))
			{
				Toast.makeText(this, "Please Enter Password", Toast.LENGTH_LONG).show();
			}
			else
			{
				// Values are saved before the network check, so they persist even when no request
				// goes out. The checkbox state is stored under "Active".
				objSharedPreferences_Util.savePreferences("Active", savecheck.isChecked());
				objSharedPreferences_Util.savePreferences("agentCode",userCode.getText().toString());
				objSharedPreferences_Util.savePreferences("userName",userName.getText().toString());
				objSharedPreferences_Util.savePreferences("userPassword",password.getText().toString());
				objSharedPreferences_Util.savePreferences("urls",Constants.URL);
				
				if(NetworkUtil.isNetworkAvailable(LoginActivity.this)){
					// Same query as the automatic sign-in in onCreate.
					String urls=Constants.URL+"username="+Uri.encode(userName.getText().toString())+"&password="+Uri.encode(password.getText().toString())+"&agent_code="+Uri.encode(userCode.getText().toString())+"&action=booking_details&type[]=hotel&type[]=transfer&type[]=sightseeing&start=0&max_results=10&reg_id="+regid+"&login_agent=yes";
					new AsyncHandlerTask(LoginActivity.this, LoginActivity.this, R.string.loginmsg).execute(new String[]{urls,"com.ixnemex.mobileagent.models.ResponseData"});
				}	
				else{NetworkUtil.noNetworkAlert(LoginActivity.this, getString(R.string.noInternet));	
				}
			}
		}

	}

	/**************gcm register start**************/
	@SuppressWarnings("unused")
	private String getRegistrationId(Context context) {

		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString("registration_id", "");
		if (registrationId == null) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, clear the registration ID.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		int currentVersion = AITUtils.getAppVersion(LoginActivity.this);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		// Uses a private preferences file named "LoginActivity", the simple class name.
		return getSharedPreferences(LoginActivity.class.getSimpleName(),Context.MODE_PRIVATE);
	}

	private void registerInBackground() {
		// register blocks on the network, so it runs on a worker thread. AsyncTask then hands the
		// message to onPostExecute on the UI thread.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(LoginActivity.this);
					}
					// Each call requests a new id, even when one was cached. On IOException regid
					// keeps its earlier value and nothing is stored.
					regid = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regid;
					storeRegistrationId(LoginActivity.this, regid);
				} catch (IOException ex) {
					msg = "Error at registration of device over gcm :" + ex.getMessage();
				}
				return msg;
			}
			@Override
			protected void onPostExecute(String msg) {
				// Before sign-in the sign-in request itself carries the id; a failed registration has none.
				if (Constants.userName != null && regid != null && regid.length() > 0)
					sendRegistrationIdToBackend(regid);
			};	
		}.execute(null, null, null); 
	}

	/**
	 * The id and the app version are written together so that getRegistrationId can tell whether
	 * the id is still current. The id is also copied into the general store under reg_id.
	 */
	private void storeRegistrationId(Context context, String regId) {

		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = AITUtils.getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		// commit writes synchronously, which is acceptable here because this method runs on the
		// registration worker thread.
		editor.commit();									
		objSharedPreferences_Util.savePreferences("reg_id",regId);
	}
	private void sendRegistrationIdToBackend(String regId) {
		new AsyncTask<Void, Void, String>(){
			protected void onPreExecute() {
				super.onPreExecute();
			};
			@Override
			protected String doInBackground(Void... params) 
			{
				InputStream in = null;
				// Uses the credentials copied into Constants at sign-in. regId is appended without
				// encoding.
				String URL = Constants.URL+"username="+Uri.encode(Constants.userName)+"&password="+Uri.encode(Constants.password)+"&agent_code="+Uri.encode(Constants.agentCode)+"&action=push_notification_id&device_type=android&reg_id="+regId;
				// A failed connection leaves in null. A failure in either step leaves obj null,
				// and the task then returns "Key not sent".
				HttpConnection connection = new HttpConnection(URL, LoginActivity.this);
				try
				{
					in = connection.initialize();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				// Simple XML maps the reply onto CommonResponse. Only whether parsing succeeded
				// affects the returned message, and onPostExecute ignores that message.
				Serializer serializer = new Persister();
				CommonResponse obj = null;
				try {
					obj = serializer.read(CommonResponse.class, in);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The stream is closed in finally whether or not parsing succeeded. Errors
					// from close are ignored.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
				return obj != null ? "Key Sent to Server" : "Key not sent";
			}
			@Override
			protected void onPostExecute(String msg) 
			{
			}
		}.execute(null,null,null);
	}

	/**************gcm register end****************/
	
	public void SendPageDetails(String pagename){
		
		// Wraps the event in its own session, apart from the one opened in onStart and closed in
		// onStop.
		FlurryAgent.onStartSession(LoginActivity.this, Constants.Flurry_key);
		FlurryAgent.logEvent(pagename);
		FlurryAgent.onPageView();
		FlurryAgent.onEndSession(LoginActivity.this);
		}
	@Override
	protected void onStart() {
	super.onStart();
	// This session covers the time the screen is visible and is ended in onStop.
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
