package com.ixnemex.mobileagent.util;

import android.content.Context;
import android.provider.Settings;

public final class DeviceUtil {

	public static final String getDeviceId(Context context) {
		final String deviceId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return deviceId;
	}

}
