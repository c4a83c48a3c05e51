/*
 * Reads string values from the app's manifest meta-data and the device's ANDROID_ID. Missing
 * values come back as "" rather than null.
 */
package com.e.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

/**
 * App key and channel from the manifest's meta-data, and the device's id.
 */
public class DeviceInfo {

	private static String getMetaData(Context context, String key) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = data == null ? null : data.get(key);
			// A meta-data value that is not a string, such as a number, is returned through
			// toString.
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			// This also covers the case where the PackageManager cannot find the package name.
			return "";
		}
	}

	public static String getAppId(Context context) {
		return getMetaData(context, "ANALYTICS_APPKEY");
	}

	public static String getChannelId(Context context) {
		return getMetaData(context, "ANALYTICS_CHANNEL");
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
