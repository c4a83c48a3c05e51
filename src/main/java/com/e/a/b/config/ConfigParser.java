/*
 * Builds a ConfigData from a config sync answer. The whole stream is read into bytes, decoded as
 * UTF-8 and parsed as one JSON object. Each setting is then read with optInt or optBoolean, using
 * the field's default as the fallback.
 */
package com.e.a.b.config;

import java.io.InputStream;

import org.json.JSONObject;

import com.e.a.util.HttpUtil;

/**
 * Reads a config sync answer: a JSON object with the keys of ConfigData.toString(); a missing
 * key keeps its default.
 */
public class ConfigParser {

	public static ConfigData parse(InputStream in) throws Exception {
		// A body that is not a JSON object throws to the caller, so a malformed answer gives no
		// config rather than a partly filled one.
		JSONObject json = new JSONObject(new String(HttpUtil.readStream(in), "UTF-8"));
		ConfigData config = new ConfigData();
		// optInt coerces numeric values: the string "2" becomes 2 and 3.7 becomes 3. A value it
		// cannot convert keeps the default.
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
