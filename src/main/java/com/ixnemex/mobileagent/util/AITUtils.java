/*
 * Static helpers for the agent screens. They map booking status strings to colors, check email
 * format, and reformat date strings for display. They also build query-string requests for sending
 * messages, reading notifications, emailing, cancelling bookings and fetching cancellation fees,
 * and run each request through AsyncHandlerTask. Every request helper checks network availability
 * first and shows an alert instead of sending when offline. Results reach the caller's
 * NotifyTasKDone as a CommonResponse. URLs are built by appending to Constants.URL with the user
 * name, password and agent code read from Constants, so those statics must be set before any
 * request.
 */
package com.ixnemex.mobileagent.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.views.ConfirmDialogView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AITUtils {

	/**
	 * Statuses are matched exactly and case-sensitively. A null or unrecognised status leaves the
	 * view's current text color unchanged.
	 */
	public static void setTextColor(TextView view, String status) {
		if (status != null) {
			if (status.equals("cancelled")) {
				view.setTextColor(Color.rgb(254, 56, 35)); // red
			} else if (status.equals("confirmed")) {
				view.setTextColor(Color.rgb(25, 205, 173)); // Green
			} else if (status.equals("on_request")) {
				view.setTextColor(Color.rgb(255, 180, 0)); // orange
			} else if (status.equals("inprocess_cancel")) {
				view.setTextColor(Color.rgb(46, 174, 228)); // sky blue
			} else if (status.equals("failed")) {
				view.setTextColor(Color.rgb(202, 55, 73)); // pink
			} else if (status.equals("rejected")) {
				view.setTextColor(Color.rgb(119, 129, 139)); // gray
			} else if (status.equals("vouchered")) {
				view.setTextColor(Color.rgb(241, 128, 44)); // Amber
			}
		}
	}

	/**
	 * Uses the same status-to-color table as setTextColor, applied to the background, so a new
	 * status needs adding in both places.
	 */
	public static void setBgColor(View view, String status) {

		if (status != null) {
			if (status.equals("cancelled")) {
				view.setBackgroundColor(Color.rgb(254, 56, 35)); // red
			} else if (status.equals("confirmed")) {
				view.setBackgroundColor(Color.rgb(25, 205, 173)); // Green
			} else if (status.equals("on_request")) {
				view.setBackgroundColor(Color.rgb(255, 180, 0)); // orange
			} else if (status.equals("inprocess_cancel")) {
				view.setBackgroundColor(Color.rgb(46, 174, 228)); // sky blue
			} else if (status.equals("failed")) {
				view.setBackgroundColor(Color.rgb(202, 55, 73)); // pink
			} else if (status.equals("rejected")) {
				view.setBackgroundColor(Color.rgb(119, 129, 139)); // gray
			} else if (status.equals("vouchered")) {
				view.setBackgroundColor(Color.rgb(241, 128, 44)); // Amber
			}
		}
	}
	
	public static boolean validateEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN); 
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	public static void sendMsgRequest(final Activity context, NotifyTasKDone notifyTasKDone, String booking_id, String subject, String message)
	{
		String urls = null;
		
		// matches("") is true only for an empty string, so a subject or message made only of
		// spaces passes this check.
		if ((subject.matches("")) || (message.matches(""))){
			NetworkUtil.noNetworkAlert(context, context.getString(R.string.msg1));
		}
		else
		{
			if(NetworkUtil.isNetworkAvailable(context))
			{
				// Collapses runs of whitespace to a single space, then turns each space into "~".
				// For example, "  Hi   there " becomes "Hi~there".
				String sub_val = subject.trim().replaceAll("\\s{1,}", " ").replaceAll(" ", "~");
				String msg_val = message.trim().replaceAll("\\s{1,}", " ").replaceAll(" ", "~");
				
				// booking_id is appended without encoding, so it must already be URL-safe.
				urls = Constants.URL + "username=" + Uri.encode(Constants.userName)
						+ "&password=" + Uri.encode(Constants.password) + "&agent_code="
						+ Uri.encode(Constants.agentCode) + "&action=send_message&booking_id="+booking_id
						+ "&branch_id="+ Constants.BRANCH_ID + "&receiver="
						+ Constants.RECEIVER + "&sender_type=agent&subject="+Uri.encode(sub_val)
						+ "&message="+Uri.encode(msg_val);
				
				// The class name tells AsyncHandlerTask which model to deserialize the reply into.
				new AsyncHandlerTask(notifyTasKDone, context, R.string.sending_msg_request)
				.execute(urls,
						"com.ixnemex.mobileagent.models.CommonResponse");
			}
			else
			{
				NetworkUtil.noNetworkAlert(context, context.getString(R.string.noInternet));
			}
		}
	}
	
	public static void read_notifications(final Activity context, NotifyTasKDone notifyTasKDone, String notification_id)
	{
		String urls = null;

		// Rejects only the empty string. noNetworkAlert is used here simply to display the
		// invalidNotification message.
		if (notification_id.matches("")){
			NetworkUtil.noNetworkAlert(context, context.getString(R.string.invalidNotification));
		}
		else
		{
			if(NetworkUtil.isNetworkAvailable(context))
			{
				urls = Constants.URL + "username=" + Uri.encode(Constants.userName)
						+ "&password=" + Uri.encode(Constants.password) + "&agent_code="
						+ Uri.encode(Constants.agentCode) + "&action=read_notifications&notification_id="+notification_id
						+ "&reg_id=" + Constants.reg_id+"&login_agent=yes";
				
				new AsyncHandlerTask(notifyTasKDone, context, R.string.fetching_notification_details)
				.execute(urls,
						"com.ixnemex.mobileagent.models.CommonResponse");
			}
			else
			{
				NetworkUtil.noNetworkAlert(context, context.getString(R.string.noInternet));
			}
		}
	}
	
	public static void sendEmail(final Activity context, NotifyTasKDone notifyTasKDone, String booking_id, String emailId)
	{
		String urls = null;
		
		// An empty or badly formed address shows the email_msg alert, and nothing is sent.
		if ((emailId.matches("")) || (validateEmail(emailId) == false)){
			NetworkUtil.noNetworkAlert(context, context.getString(R.string.email_msg));
		}
		else
		{
			if(NetworkUtil.isNetworkAvailable(context))
			{
				urls = Constants.URL + "username=" + Uri.encode(Constants.userName)
						+ "&password=" + Uri.encode(Constants.password) + "&agent_code="
						+ Uri.encode(Constants.agentCode) + "&action=email&booking_id="+booking_id
						+ "&emailid="+ Uri.encode(emailId)
						;
				
				new AsyncHandlerTask(notifyTasKDone, context, R.string.sending_mail)
				.execute(urls,
						"com.ixnemex.mobileagent.models.CommonResponse");
			}
			else
			{
				NetworkUtil.noNetworkAlert(context, context.getString(R.string.noInternet));
			}
		}
	}
	
	public static void cancelBooking(final Activity context, final NotifyTasKDone notifyTasKDone, final String bookingId, final String cancellation_charges, final String currency)
	{
		// The prompt is the sure_cancel text followed by the charge and currency, for example
		// "...25.00, USD".
		final ConfirmDialogView dialog = new ConfirmDialogView(context, context.getString(R.string.sure_cancel)+cancellation_charges+", "+currency);
		LinearLayout btn_yes = (LinearLayout) dialog.findViewById(R.id.btn_yes);
		// The request is sent only from the yes button. The dialog is dismissed after either
		// sending or showing the offline alert.
		btn_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(NetworkUtil.isNetworkAvailable(context))
				{
					String CANCEL_URL = Constants.URL+"username="+Uri.encode(Constants.userName)+"&password="+Uri.encode(Constants.password)+"&agent_code="+Uri.encode(Constants.agentCode)+
							"&action=cancel_the_booking&booking_id="+bookingId+ "&cancellation_charges="+cancellation_charges+"&currency="+currency;
					
					// Clears the shared Constants.dontRefresh flag before the cancel request
					// starts.
					Constants.dontRefresh = false;
					new AsyncHandlerTask(notifyTasKDone, context, R.string.cancel_booking)
					.execute(CANCEL_URL,
							"com.ixnemex.mobileagent.models.CommonResponse");
				}
				else
				{
					NetworkUtil.noNetworkAlert(context, context.getString(R.string.noInternet));
				}
				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public static void getcancelAmt(final Activity context, NotifyTasKDone notifyTasKDone, String booking_id, String reservId)
	{	
		String urls = null;
		// No input checks are made here; booking_id and reservId go into the URL exactly as given.
		if(NetworkUtil.isNetworkAvailable(context))
		{
			urls = Constants.URL + "username=" + Uri.encode(Constants.userName)
					+ "&password=" + Uri.encode(Constants.password) + "&agent_code="
					+ Uri.encode(Constants.agentCode) + "&action=get_cancel_booking_fee&booking_id="+booking_id
					+ "&booking_reservation_id="+ reservId;
			
			new AsyncHandlerTask(notifyTasKDone, context, R.string.get_cancel_amt)
			.execute(urls,
					"com.ixnemex.mobileagent.models.CommonResponse");
		}
		else
		{
			NetworkUtil.noNetworkAlert(context, context.getString(R.string.noInternet));
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String convertDate(String dateString)
	{
		String formatedDate = null;
	    try  
	    {
	        DateFormat formatter;
	        formatter = new SimpleDateFormat("dd MMMM yy");
	        System.out.println("---> "+formatter.toString());
	        Date date = formatter.parse(dateString); 
	        System.out.println(date);
	        Calendar cal = Calendar.getInstance();
		    cal.setTime(date);
		    
		    String dateVal;
		    // Pads the day to two digits by hand; for example, 5 becomes "05".
		    int dd = cal.get(Calendar.DATE);
		    if(dd<10)
		    {
		    	dateVal = "0"+dd;
		    }
		    else
		    {
		    	dateVal = ""+dd;
		    }
		    String monthVal;
		    // Calendar.MONTH counts from zero, so March is 2, and the +1 turns it into 3.
		    int mm = cal.get(Calendar.MONTH)+1;
		    if(mm<10)
		    {
		    	monthVal = "0"+mm;
		    }
		    else
		    {
		    	monthVal = ""+mm;
		    }
		    formatedDate = cal.get(Calendar.YEAR)+"-"+monthVal+"-"+dateVal;
		    
		} catch (ParseException e) {
			e.printStackTrace();
		}  
	    return formatedDate;
	}
	
	@SuppressLint("DefaultLocale")
	public static void setCheckinDate(TextView view1, TextView view2, String date)
	{
		String[] yymmdd = date.split("-");
		String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
		
		String yy = yymmdd[0].substring(2);
		String mm = months[Integer.parseInt(yymmdd[1])-1];
		String dd = yymmdd[2];

		view1.setText(dd);
		view2.setText(mm + " "+ yy);
	}
	
	@SuppressLint("DefaultLocale")
	public static void setCheckinDate(TextView view1, String date)
	{
		String[] yymmdd = date.split("-");
		String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

		String yy = yymmdd[0].substring(2);
		String mm = months[Integer.parseInt(yymmdd[1])-1];
		String dd = yymmdd[2];

		view1.setText(dd+" "+ mm + " "+ yy);
	}
	
	@SuppressLint("DefaultLocale")
	public static void setCheckinDateHTML(TextView view1, String date)
	{
		String[] yymmdd = date.split("-");
		String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
		
		String yy = yymmdd[0];
		String mm = months[Integer.parseInt(yymmdd[1])-1];
		String dd = yymmdd[2];
		
		Spanned newFormat = Html.fromHtml("<big>" + dd +" "+ mm.toUpperCase()+ "</big><small> " + yy+ "</small>");

		view1.setText(newFormat);
	}
	
	/**
	 * Returns true only when the status is ConnectionResult.SUCCESS. For any other code it returns
	 * false and displays nothing.
	 */
	public static boolean checkPlayServices(Activity context) {
		boolean success = false;
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			GooglePlayServicesUtil.isUserRecoverableError(resultCode);
		} else {
			success = true;
		}
		return success;
	}
	
	/**
	 * Returns the versionCode of this app's own package. A lookup failure is rethrown as an
	 * unchecked exception.
	 */
	public static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
	/**
	 * First strips two fixed encoded fragments from the name. It then splits it on the literal
	 * "+TO+" and turns each "+" into a space, returning a two-element array of from and to. For
	 * example, "Airport+TO+City+Hotel" gives {"Airport", "City Hotel"}. Without "+TO+", the from
	 * place is the whole cleaned name and the to place is "-". Both sides of "+TO+" must be
	 * non-empty, or splitValues[1] is out of range.
	 */
	public static String []formatString(String name )
	{
		// Transfer Booking From name Format..
		String[] places;

		if (name.contains("+TO+")) {
			String change;
			change = name.replaceAll("%3Cfont", "");
			change = change.replaceAll("color%3D%23FF0000%3EGT%3C%2Ffont%3E",
					"");

			String[] splitValues;
			splitValues = change.split("\\+TO\\+"); // (+) should be escaped in
													// regular expression)

			Log.i("Transfer Name", "From Name " + splitValues[0]);
			Log.i("Transfer Name", "To Name " + splitValues[1]);

			String strValue = splitValues[0];
			String strReplace = "+";
			String strReplaceWith = " ";
			// String.replace treats "+" literally, unlike the regex-based split above.
			String from_place = strValue.replace(strReplace, strReplaceWith);

			String strValue1 = splitValues[1];
			String strReplace1 = "+";
			String strReplaceWith1 = " ";
			String to_place = strValue1.replace(strReplace1, strReplaceWith1);

			places = new String[] { from_place, to_place };

		} else {
			String change1;
			change1 = name.replaceAll("%3Cfont", "");
			change1 = change1.replaceAll(
					"color%3D%23FF0000%3EGT%3C%2Ffont%3E", "");

			Log.i("Transfer Name", "From Name " + change1);

			String strValue = change1;
			String strReplace = "+";
			String strReplaceWith = " ";
			String from_place = strValue.replace(strReplace, strReplaceWith);

			String to_place = "-";

			places = new String[] { from_place, to_place };

		}
		return places;
		
	}
}
