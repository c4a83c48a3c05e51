package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.crashreport.common.strategy.b;
import com.tencent.bugly.crashreport.page.PageTracker;

/**
 * Stand-in for the CrashReport facade of the Bugly crash-report SDK (com.tencent.bugly:crashreport).
 * Its crash-report service can't be had, so crashes are reported nowhere. As the SDK would, the
 * start also starts the in-tree page tracker, with a strategy that enables it.
 */
public class CrashReport {

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
		PageTracker.getInstance().init(context, new b());
	}
}
