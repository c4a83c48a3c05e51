package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.common.strategy.b;
import com.tencent.bugly.crashreport.page.PageTracker;

/**
 * Stand-in for the CrashReport facade of the Bugly crash-report SDK (com.tencent.bugly:crashreport).
 * Its crash-report service can't be had, so crashes are reported nowhere: as the SDK does, the start
 * puts a handler for uncaught exceptions in front of the one there was, which logs the crash and hands
 * it on. The start also starts the in-tree page tracker, with a strategy that enables it.
 */
public class CrashReport {

	private static boolean handlerInstalled;

	/**
	 * appId and isDebug go unused here, unlike the SDK, which uploads reports under appId.
	 */
	public static void initCrashReport(Context context, String appId, boolean isDebug) {
		if (!handlerInstalled) {
			handlerInstalled = true;
			final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable ex) {
					Log.e("CrashReport", "uncaught exception in " + thread.getName(), ex);
					if (previous != null) {
						previous.uncaughtException(thread, ex);
					}
				}
			});
		}
		PageTracker.getInstance().init(context, new b());
	}
}
