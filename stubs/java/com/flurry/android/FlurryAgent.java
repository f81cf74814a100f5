/*
 * Stand-in for the Flurry analytics SDK, which can't be had here. It sends nothing anywhere: it
 * only logs the sessions and events the app reports.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "session start " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session end " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static void onPageView() {
		Log.d(TAG, "page view");
	}
}
