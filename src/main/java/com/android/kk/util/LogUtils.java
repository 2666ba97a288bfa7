/*
 * Thin wrappers that forward info and warning messages to Android's Log.
 */
package com.android.kk.util;

import android.util.Log;

public class LogUtils {

	public static void log_I(String tag, String msg) {
		Log.i(tag, msg);
	}
	
	public static void log_W(String tag, String msg) {
		Log.w(tag, msg);
	}

}
