/*
 * Static helpers shared across the SDK. init must run first, because getContext, getImei and
 * isDebug read the stored application context; isDebug returns false while that context is null.
 * The fill methods stamp a record with the network type, the wifi hot spot and the base station,
 * taken from NetworkUtils and CellInfoManager.
 */
package com.e.a.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import com.e.a.b.device.CellInfoManager;
import com.e.a.b.event.ReportRecord;
import com.e.a.b.event.SessionRecord;
import com.e.analytics.Tracker;
import com.e.analytics.util.DeviceInfo;

import org.json.JSONObject;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the SDK; init keeps the application context that the no-argument getters need.
 */
public class CommonUtil {
	private static Context context;

	public static void init(Context context) {
		// Keeping the application context rather than the caller's context avoids holding an
		// activity for the whole life of the process.
		CommonUtil.context = context.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Null, or a value whose text is empty.
	 */
	public static boolean isEmpty(Object value) {
		// Uses toString, so any object whose text is empty counts as empty, for example an empty
		// StringBuilder.
		return value == null || value.toString().length() == 0;
	}

	public static boolean isNotEmpty(CharSequence value) {
		return !isEmpty(value);
	}

	public static boolean isNull(Object value) {
		return value == null;
	}

	public static boolean isUnset(long value) {
		// Zero and negative values both count as unset, for example a timestamp of 0.
		return value <= 0;
	}

	public static String truncate(String value, int maxLength) {
		// Throws on a null value. For example, "abcdef" with a maxLength of 4 gives "abcd".
		return value.length() > maxLength ? value.substring(0, maxLength) : value;
	}

	public static String mapToJson(Map<String, Object> map) {
		// A null map gives an empty string, not "{}".
		return map == null ? "" : new JSONObject(map).toString();
	}

	public static String formatTime(long millis) {
		// A new formatter is built on each call, so no SimpleDateFormat is shared between threads;
		// it uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}

	/**
	 * Milliseconds to whole seconds.
	 */
	public static int toSeconds(long millis) {
		// Divides toward zero: 1999 ms gives 1 and -1500 ms gives -1.
		return (int) (millis / 1000);
	}

	public static void closeQuietly(Closeable... closeables) {
		// Null entries are skipped. A failure to close is logged and the loop goes on, so the
		// later closeables still get closed.
		for (Closeable c : closeables) {
			try {
				if (c != null) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void exitProcess() {
		Process.killProcess(Process.myPid());
		// Runs only if killProcess has not already ended the process.
		System.exit(10);
	}

	/**
	 * Network type, wifi hot spot and base station of the moment.
	 */
	public static void fillCommonFields(ReportRecord record, Context context) {
		record.setNetworkType(NetworkUtils.getNetworkType(context));
		record.setWifiHotSpotMac(CellInfoManager.getWifiCellString(context));
		record.setBaseStationInfo(CellInfoManager.getInstance().getCellString());
	}

	public static void fillSessionInfo(SessionRecord session, Context context) {
		fillCommonFields(session, context);
		// Sets 1 when the connected active network is wifi or mobile, and 0 otherwise; other
		// network types also give 0.
		session.setIsConnected(NetworkUtils.isWifi(context) || NetworkUtils.isMobile(context) ? 1 : 0);
	}

	public static String getImei() {
		return DeviceInfo.getDeviceId(context);
	}

	/**
	 * The app key, which seeds the digest of an error report.
	 */
	public static String getSecret() {
		return Tracker.getAppId();
	}

	public static String getStackTrace(Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static boolean isDebug() {
		// Returns false before init.
		return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isLaunched(int isLaunch) {
		return isLaunch == 1;
	}

	public static String getUserAgent() {
		return System.getProperty("http.agent");
	}

	public static String formatUserAgent(String userAgent) {
		return userAgent == null ? "" : userAgent;
	}
}
