/*
 * Collects the six public-info fields once, when the object is built. HeaderUtil writes the fields
 * one by one, and toString joins them with commas.
 */
package com.e.analytics.core.header;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.e.a.util.CommonUtil;
import com.e.analytics.Tracker;

/**
 * The public info of an upload: app key, channel, device, model, system and app version.
 */
public class HeaderInfo {
	/**
	 * The order is app key, channel, device id, model, OS release, app version; readers depend on
	 * this order.
	 */
	final String[] fields;

	public HeaderInfo(Context context) {
		String appVersion = "";
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// versionName can be null, and isEmpty turns that case into "".
		fields = new String[] { Tracker.getAppId(), Tracker.getChannelId(), Tracker.getDeviceId(), Build.MODEL,
				Build.VERSION.RELEASE, CommonUtil.isEmpty(appVersion) ? "" : appVersion };
	}

	@Override
	public String toString() {
		return TextUtils.join(",", fields);
	}
}
