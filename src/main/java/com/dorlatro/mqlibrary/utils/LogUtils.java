/*
 * Thin wrappers over android.util.Log; the one-argument i logs under the fixed tag, and the other
 * methods use the tag the caller passes.
 */
package com.dorlatro.mqlibrary.utils;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "dorlatro";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
