/*
 * Two static helpers: one asks the ConnectivityManager whether an active network is connected, the
 * other shows the caller's message in a plain OK alert.
 */
package com.ixnemex.mobileagent.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}

	/** Shows a message in an alert with an OK button. */
	public static void noNetworkAlert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
