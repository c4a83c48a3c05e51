package com.tencent.bugly.a;

import android.util.Log;

import java.util.Locale;

/**
 * Stand-in for the log helper of an old build of the Bugly crash-report SDK (its internal class
 * com.tencent.bugly.a.av), which no registry serves. Only the members that the in-tree page module
 * calls; it logs through android.util.Log under the tag "CrashReport".
 */
public class av {

	private static final String TAG = "CrashReport";

	/**
	 * The page module calls this where its log arguments were dropped, so there is nothing to log.
	 */
	public static void a() {
	}

	/**
	 * Logs the throwable; true tells the caller it was handled and needs no stack trace of its own.
	 */
	public static boolean a(Throwable th) {
		Log.w(TAG, th);
		return true;
	}

	public static void c(String format, Object... args) {
		Log.w(TAG, String.format(Locale.US, format, args));
	}
}
