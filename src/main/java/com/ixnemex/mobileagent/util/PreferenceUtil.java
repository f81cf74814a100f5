/*
 * A lazily created singleton over one private SharedPreferences file. getInstance must run first,
 * because it fills the static preferences and editor that every instance method uses. Each write
 * commits synchronously before returning.
 */
package com.ixnemex.mobileagent.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil implements Cloneable {

	private static PreferenceUtil preferenceUtil;
	private static final String PREFERENCE_FILE_NAME = "walker_crips_preference";
	private static SharedPreferences prefernces;
	private static SharedPreferences.Editor editor;
	public static final String USER_NAME = "username";
	public static final String TOKEN = "token";

	public static PreferenceUtil getInstance(Context context) {
		// Only the first caller's context opens the file; contexts passed later are ignored.
		// Creation is not synchronized.
		if (preferenceUtil == null) {
			prefernces = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
			editor = prefernces.edit();
			preferenceUtil = new PreferenceUtil();			
		}
		return preferenceUtil;
	}

	private PreferenceUtil() {

	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Returns null instead of a copy, so cloning never yields a second instance.
		return null;
	}

	public void setPreference(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public String getPreference(String key) {
		// A missing key reads as an empty string.
		return prefernces.getString(key, "");
	}

	public boolean hasContainedPreferenceKey(String key) {
		return prefernces.contains(key);
	}

	public void clearPreference() {
		editor.clear();
		editor.commit();
	}
	public void removePreferenceValue(String key) {
		editor.remove(key);
		editor.commit();
	}
}
