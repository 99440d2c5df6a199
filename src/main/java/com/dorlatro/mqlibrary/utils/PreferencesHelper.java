package com.dorlatro.mqlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every helper reads and writes the same preferences file, so values written through one
 * instance are seen by all.
 */
public class PreferencesHelper {
	private static final String PREFS_NAME = "mq_preferences";
	private final SharedPreferences mPrefs;

	public PreferencesHelper(Context context) {
		mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static PreferencesHelper getInstance(Context context) {
		return new PreferencesHelper(context);
	}

	public String getString(String key) {
		return mPrefs.getString(key, "");
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}

	public void put(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}

	public void put(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).commit();
	}
}
