package com.e.analytics.core.config;

import com.e.a.b.callback.ResultCallback;
import com.e.a.b.config.ConfigData;
import com.e.analytics.job.ConfigSyncTask;

/**
 * Holds the SDK's config: the defaults until a config sync brings a new one.
 */
public class ConfigManagerBase {
	private static final ConfigManagerBase instance = new ConfigManagerBase();
	/**
	 * volatile so a config set by a sync is seen at once by other threads; it is replaced whole,
	 * not changed in place.
	 */
	private volatile ConfigData config = new ConfigData();

	public static ConfigManagerBase getInstance() {
		return instance;
	}

	public ConfigData getConfig() {
		return config;
	}

	/**
	 * Asks the server for a newer config and keeps it when one comes.
	 */
	public void syncConfig() {
		// Runs on the caller's thread and passes the version held now.
		new ConfigSyncTask(new ResultCallback() {
			@Override
			public void onBegin() {
			}

			@Override
			public void onResult(ConfigData newConfig) {
				config = newConfig;
			}
		}, config.getVersion()).run();
	}
}
