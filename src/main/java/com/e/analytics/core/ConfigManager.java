package com.e.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.e.a.util.CommonUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's kept state: the last uploaded _id of each table ("-1" for none), the current
 * activity and page, the public info hash and the bytes uploaded today.
 */
public class ConfigManager {
	/**
	 * This order is the upload order getReadLimit gives and the set loadLastIndexes fills.
	 */
	private static final List<String> TABLES = Arrays.asList("session", "activity", "app_event", "error_report");
	private static ConfigManager instance;
	private final SharedPreferences prefs;

	private ConfigManager(Context context) {
		prefs = context.getSharedPreferences("analytics_config", Context.MODE_PRIVATE);
	}

	/**
	 * Needs CommonUtil.init before the first call; the context is taken once and kept.
	 */
	public static synchronized ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager(CommonUtil.getContext());
		}
		return instance;
	}

	public String getCurrentActivity() {
		return prefs.getString("current_activity", "");
	}

	public void setCurrentActivity(String name) {
		// commit writes synchronously, so the value is stored when the call returns.
		prefs.edit().putString("current_activity", name).commit();
	}

	public void saveLastIndexes(Map<String, ?> indexes) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Map.Entry<String, ?> entry : indexes.entrySet()) {
			// Values are kept as text, so any number in the map comes back as its string.
			editor.putString("last_index_" + entry.getKey(), String.valueOf(entry.getValue()));
		}
		editor.commit();
	}

	public void loadLastIndexes(HashMap<String, String> out) {
		for (String table : TABLES) {
			// A table never saved gives "-1", meaning nothing uploaded yet.
			out.put(table, prefs.getString("last_index_" + table, "-1"));
		}
	}

	public void clearTable(String table) {
		prefs.edit().putString("last_index_" + table, "-1").commit();
	}

	public String getPublicInfoHash() {
		return prefs.getString("public_info_hash", "");
	}

	public void saveExtraData(String publicInfoHash) {
		prefs.edit().putString("public_info_hash", publicInfoHash).commit();
	}

	/**
	 * A public info block kept back for the next upload; nothing keeps one yet.
	 */
	public String getPublicInfo() {
		return prefs.getString("public_info", "");
	}

	/**
	 * Bytes uploaded on Wi-Fi since the start of the day of the last upload.
	 */
	public int getUploadedBytes() {
		// isToday uses the local day; a last upload on an earlier day, or none (time 0), reads as
		// 0.
		return DateUtils.isToday(prefs.getLong("last_upload_time", 0)) ? prefs.getInt("uploaded_bytes", 0) : 0;
	}

	public void setUploadedId(int bytes) {
		// Adds to today's count; last_upload_time must also be set today or the sum reads back as
		// 0.
		prefs.edit().putInt("uploaded_bytes", getUploadedBytes() + bytes).commit();
	}

	public void setLastUploadTime(long time) {
		prefs.edit().putLong("last_upload_time", time).commit();
	}

	public String getCurrentPage() {
		return prefs.getString("current_page", "");
	}

	public void updateProfile(String pageJson) {
		prefs.edit().putString("current_page", pageJson).commit();
	}

	public void flushPage() {
		prefs.edit().remove("current_page").commit();
	}

	/**
	 * The place of a table in the upload order, 0 to 3.
	 */
	public int getReadLimit(String table) {
		// -1 for a table not in TABLES.
		return TABLES.indexOf(table);
	}
}
