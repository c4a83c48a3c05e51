package com.e.a.b.config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Reads a config sync answer: a JSON object with the keys of ConfigData.toString(); a missing
 * key keeps its default.
 */
public class ConfigParser {

	public static ConfigData parse(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		JSONObject json = new JSONObject(out.toString("UTF-8"));
		ConfigData config = new ConfigData();
		config.version = json.optInt("version", config.version);
		config.enabled = json.optBoolean("enabled", config.enabled);
		config.countLimit = json.optInt("count_limit", config.countLimit);
		config.uniqueLimit = json.optInt("unique_limit", config.uniqueLimit);
		config.activityConfig = json.optBoolean("activity", config.activityConfig);
		config.wifiMinUploadSize = json.optInt("wifi_min", config.wifiMinUploadSize);
		config.wifiMaxUploadSize = json.optInt("wifi_max", config.wifiMaxUploadSize);
		config.mobileMinUploadSize = json.optInt("mobile_min", config.mobileMinUploadSize);
		config.mobileMaxUploadSize = json.optInt("mobile_max", config.mobileMaxUploadSize);
		return config;
	}
}
