/*
 * Returns the device's ANDROID_ID secure setting, which serves as a device identifier string.
 */
package com.ixnemex.mobileagent.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtil {

	public static final String getDeviceId(Context context) {
		return Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

}
