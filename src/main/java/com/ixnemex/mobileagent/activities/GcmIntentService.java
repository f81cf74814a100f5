/*
 * Turns a Google Cloud Messaging intent into a status-bar notification that opens LoginActivity.
 * The work runs on the IntentService worker thread. onHandleIntent stores the intent's extras in a
 * field, then picks a path by GCM message type. sendNotification reads that field for its toast,
 * its notification text and the login intent's payload, so the field must be set before that call.
 * Each post uses the static NOTIFICATION_ID and then increments it. Every handled intent, matched
 * or not, ends with GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.ixnemex.mobileagent.activities;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ixnemex.mobileagent.util.SharedPreferences_Util;

public class GcmIntentService extends IntentService {

	/**
	 * Goes up once per handled intent. It lives only as long as this service instance, and
	 * IntentService stops itself once its queue is empty.
	 */
	int counts;
	Bundle extras;
	private SharedPreferences_Util objSharedPreferences_Util;
	
	static final String TAG = "GCMDemo";
	/**
	 * Seeded once per process from the clock, with the long narrowed to int. Each post increments
	 * it, so successive notifications get distinct ids.
	 */
	public static int NOTIFICATION_ID = (int) System.currentTimeMillis();
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	/**
	 * Numbers the "message" notifications. It is pre-incremented, so the first one shows 1, and it
	 * restarts at 0 whenever the service instance is recreated.
	 */
	int noti_count;
	
	/**
	 * The name passed to super names the IntentService worker thread.
	 */
	public GcmIntentService() {
		super("GcmIntentService");
	}

	/**
	 * IntentService runs this for one intent at a time on a single worker thread, so these fields
	 * are not touched by two intents at once.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Kept in a field, not a local, because sendNotification reads it rather than taking it as
		// a parameter.
		extras = intent.getExtras();
		counts++;
		objSharedPreferences_Util = new SharedPreferences_Util(this);
		
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		// When the extras are empty, every branch is skipped, but control still reaches
		// completeWakefulIntent below.
		if (!extras.isEmpty()) { 
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendNotification("Deleted messages on server: " +extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// Five passes of 500 ms each, so about 2.5 s pass before the notification is
				// posted. An interrupt is swallowed and the loop goes on.
				for (int i=0; i<5; i++) {
					Log.i(TAG, "Working... " + (i+1)+ "/5 @ " + SystemClock.elapsedRealtime());
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				sendNotification("Received: " + extras.toString());
				Log.i(TAG, "Received: " + extras.toString());
			}
		}
		// Reached on every path through this method, including unknown message types, so each
		// wakeful start is completed.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String msg) {

		mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// msg only reaches standard output. The notification text below comes from extras, not
		// from msg.
		System.out.println("***0 "+msg);
		PendingIntent contentIntent;
		// Carries the whole extras bundle, so LoginActivity can read it under "noti_val".
		Intent IT_Login = new Intent(this, LoginActivity.class);	
		IT_Login.putExtra("noti_val", extras);
		// Every post uses request code 0 and the same target, so all posts share one
		// PendingIntent. FLAG_UPDATE_CURRENT swaps in the newest extras, and tapping an older
		// notification then delivers the latest bundle.
		contentIntent = PendingIntent.getActivity(this, 0, IT_Login,	PendingIntent.FLAG_UPDATE_CURRENT);
		
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ;
		
		// shows the received extras like booking id & notification value
		Toast.makeText(this, extras.getString("notification_value")+"", Toast.LENGTH_LONG).show();
		// Logs the full bundle under the tag "bundlename".
		Log.i("bundlename", extras.toString()+"");
		
		// "notification_value" decides the content: "message" gets a numbered title, and the
		// booking statuses below get a status line; any other value, or none, posts nothing.
		mBuilder = null;
		// Example: with notification_value "message", booking_reference "B12" and this the first
		// message, the title ends in "( 1 )", the text reads "New Message for Booking Id B12", and
		// the number shown is 1.
		if("message".equals(extras.getString("notification_value"))){
			mBuilder =
					new NotificationCompat.Builder(this)
									.setSmallIcon(R.drawable.ic_launcher)                         
									.setContentTitle("Ixnemex - Mobile Agent" +" ( "+ ++noti_count +" )")
									.setContentText("New Message for Booking Id " + extras.getString("booking_reference").toString())
									.setSound(sound)
									.setAutoCancel(true)
									.setNumber(noti_count)
									.setVibrate(new long[5]);
			
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();			
			// The inbox style gets one line per element of an array sized by noti_count.
			String[] events = new String[noti_count];	
			for(int i=0; i < events.length; i++){
				inboxStyle.addLine(events[i]);			
			}			
			mBuilder.setStyle(inboxStyle);
		}else if("vouchered".equals(extras.getString("notification_value"))){
			// All status branches build the same content and differ only in the matched value.
			// Example: "confirmed" with booking_reference "B12" gives "Booking Id B12 is
			// CONFIRMED".
			mBuilder =
					new NotificationCompat.Builder(this)
									.setSmallIcon(R.drawable.ic_launcher)                         
									.setContentTitle("Ixnemex - Mobile Agent ") 								
									.setSound(sound)
									.setAutoCancel(true)
									.setVibrate(new long[5])
									.setContentText("Booking Id " + extras.getString("booking_reference").toString() 													
													+ " is " + extras.getString("notification_value").toUpperCase().toString());
			NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();			
			// noti_count is not incremented on the status paths, so here it counts only the
			// "message" notifications seen so far.
			String[] events = new String[noti_count];	
			for(int i=0; i < events.length; i++){
				inboxStyle.addLine(events[i]);			
			}			
			mBuilder.setStyle(inboxStyle);
			}else if("cancelled".equals(extras.getString("notification_value"))){
				mBuilder =
						new NotificationCompat.Builder(this)
										.setSmallIcon(R.drawable.ic_launcher)                         
										.setContentTitle("Ixnemex - Mobile Agent ") 
										.setSound(sound)
										.setAutoCancel(true)
										.setVibrate(new long[5])
										.setContentText("Booking Id " + extras.getString("booking_reference").toString() 													
														+ " is " + extras.getString("notification_value").toUpperCase().toString());
				NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();			
				String[] events = new String[noti_count];	
				for(int i=0; i < events.length; i++){
					inboxStyle.addLine(events[i]);			
				}			
				mBuilder.setStyle(inboxStyle);
				}else if("confirmed".equals(extras.getString("notification_value"))){
					mBuilder =
							new NotificationCompat.Builder(this)
											.setSmallIcon(R.drawable.ic_launcher)                         
											.setContentTitle("Ixnemex - Mobile Agent ") 
											.setSound(sound)
											.setAutoCancel(true)
											.setVibrate(new long[5])
											.setContentText("Booking Id " + extras.getString("booking_reference").toString() 													
															+ " is " + extras.getString("notification_value").toUpperCase().toString());
					NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();			
					String[] events = new String[noti_count];	
					for(int i=0; i < events.length; i++){
						inboxStyle.addLine(events[i]);			
					}			
					mBuilder.setStyle(inboxStyle);
					}else if("inprocess_cancel".equals(extras.getString("notification_value"))){
						mBuilder =
								new NotificationCompat.Builder(this)
												.setSmallIcon(R.drawable.ic_launcher)                         
												.setContentTitle("Ixnemex - Mobile Agent ") 
												.setSound(sound)
												.setAutoCancel(true)
												.setVibrate(new long[5])
												.setContentText("Booking Id " + extras.getString("booking_reference").toString() 													
																+ " is " + extras.getString("notification_value").toUpperCase().toString());
						NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();			
						String[] events = new String[noti_count];	
						for(int i=0; i < events.length; i++){
							inboxStyle.addLine(events[i]);			
						}			
						mBuilder.setStyle(inboxStyle);
						}else if("on_request".equals(extras.getString("notification_value"))){
							mBuilder =
									new NotificationCompat.Builder(this)
													.setSmallIcon(R.drawable.ic_launcher)                         
													.setContentTitle("Ixnemex - Mobile Agent ") 
													.setSound(sound)
													.setAutoCancel(true)
													.setVibrate(new long[5])
													.setContentText("Booking Id " + extras.getString("booking_reference").toString() 													
																	+ " is " + extras.getString("notification_value").toUpperCase().toString());
							NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();			
							String[] events = new String[noti_count];	
							for(int i=0; i < events.length; i++){
								inboxStyle.addLine(events[i]);			
							}			
							mBuilder.setStyle(inboxStyle);
							}else if("failed".equals(extras.getString("notification_value"))){
								mBuilder =
										new NotificationCompat.Builder(this)
														.setSmallIcon(R.drawable.ic_launcher)                         
														.setContentTitle("Ixnemex - Mobile Agent ") 
														.setSound(sound)
														.setAutoCancel(true)
														.setVibrate(new long[5])
														.setContentText("Booking Id " + extras.getString("booking_reference").toString() 													
																		+ " is " + extras.getString("notification_value").toUpperCase().toString());
								NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();			
								String[] events = new String[noti_count];	
								for(int i=0; i < events.length; i++){
									inboxStyle.addLine(events[i]);			
								}			
								mBuilder.setStyle(inboxStyle);
							}else if("rejected".equals(extras.getString("notification_value"))){
								mBuilder =
										new NotificationCompat.Builder(this)
														.setSmallIcon(R.drawable.ic_launcher)                         
														.setContentTitle("Ixnemex - Mobile Agent ") 
														.setSound(sound)
														.setAutoCancel(true)
														.setVibrate(new long[5])
														.setContentText("Booking Id " + extras.getString("booking_reference").toString() 													
																		+ " is " + extras.getString("notification_value").toUpperCase().toString());
								NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();			
								String[] events = new String[noti_count];	
								for(int i=0; i < events.length; i++){
									inboxStyle.addLine(events[i]);			
								}			
								mBuilder.setStyle(inboxStyle);
							}

		// mBuilder is reset to null at the start of each call, so null here means no branch
		// matched this time, not a builder left over from an earlier call.
		if (mBuilder == null) return;
		// Attached once here, so every branch gets the same tap target without setting it itself.
		mBuilder.setContentIntent(contentIntent);
		// Posts under the current id and then advances it, so the next post appears alongside this
		// one instead of replacing it.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		NOTIFICATION_ID++;
		
	}
	
	 /**
	  * Holds the builder for the current sendNotification call only; this is the one method that
	  * assigns or reads it.
	  */
	 NotificationCompat.Builder mBuilder;
}
