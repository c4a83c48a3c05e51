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
		config.countLimit = json.optInt("countLimit", config.countLimit);
		config.uniqueLimit = json.optInt("uniqueLimit", config.uniqueLimit);
		config.activityConfig = json.optBoolean("activityConfig", config.activityConfig);
		config.wifiMinUploadSize = json.optInt("wifiMinUploadSize", config.wifiMinUploadSize);
		config.wifiMaxUploadSize = json.optInt("wifiMaxUploadSize", config.wifiMaxUploadSize);
		config.mobileMinUploadSize = json.optInt("mobileMinUploadSize", config.mobileMinUploadSize);
		config.mobileMaxUploadSize = json.optInt("mobileMaxUploadSize", config.mobileMaxUploadSize);
		return config;
	}
}
