package com.e.analytics.util;

import android.util.Log;

/**
 * The SDK's log calls, handed on to android.util.Log.
 */
public class Logger {

	public static void info(String tag, String msg) {
		// String.valueOf makes a null tag or message the text "null", so no null reaches Log.
		Log.i(String.valueOf(tag), String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(String.valueOf(tag), String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		// Same as debug.
		debug(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(String.valueOf(tag), String.valueOf(msg));
	}

	/**
	 * The "[method] " prefix of a log line.
	 */
	public static String label(String method) {
		return "[" + method + "] ";
	}
}
