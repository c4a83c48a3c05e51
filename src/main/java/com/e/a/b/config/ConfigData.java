/*
 * Holds the SDK's settings as package-private fields, so ConfigParser in the same package can
 * overwrite them while other code only reads them through the getters. toString writes every
 * setting back out as JSON under the same keys that the parser reads.
 */
package com.e.a.b.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings: storage limits and upload sizes per network. Each has a default that a
 * config sync answer may replace.
 */
public class ConfigData {
	int version = 0;
	boolean enabled = true;
	int countLimit = 1000;
	int uniqueLimit = 100;
	boolean activityConfig = true;
	int wifiMinUploadSize = 0;
	/**
	 * 1 MiB, that is 1048576 bytes.
	 */
	int wifiMaxUploadSize = 1024 * 1024;
	int mobileMinUploadSize = 0;
	/**
	 * 50 KiB, that is 51200 bytes.
	 */
	int mobileMaxUploadSize = 50 * 1024;

	public int getVersion() {
		return version;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getCountLimit() {
		return countLimit;
	}

	public int getUniqueLimit() {
		return uniqueLimit;
	}

	public boolean getActivityConfig() {
		return activityConfig;
	}

	public int getWifiMinUploadSize() {
		return wifiMinUploadSize;
	}

	public int getWifiMaxUploadSize() {
		return wifiMaxUploadSize;
	}

	public int getMobileMinUploadSize() {
		return mobileMinUploadSize;
	}

	public int getMobileMaxUploadSize() {
		return mobileMaxUploadSize;
	}

	@Override
	public String toString() {
		try {
			return new JSONObject().put("version", version).put("enabled", enabled)
					.put("countLimit", countLimit).put("uniqueLimit", uniqueLimit)
					.put("activityConfig", activityConfig).put("wifiMinUploadSize", wifiMinUploadSize)
					.put("wifiMaxUploadSize", wifiMaxUploadSize).put("mobileMinUploadSize", mobileMinUploadSize)
					.put("mobileMaxUploadSize", mobileMaxUploadSize).toString();
		} catch (JSONException e) {
			// If building the JSON fails, this falls back to Object's text of class name and hash.
			return super.toString();
		}
	}
}
