/*
 * Runs as the first job on the Tracker background thread: it loads the app id, config, runtime,
 * channel id and device id in that order, installs the crash handler, then queues a flush of
 * stored rows.
 */
package com.e.analytics;

import android.content.Context;

import com.e.a.error.AppException;
import com.e.analytics.util.Logger;

class InitTask implements Runnable {
	private Context context;

	public InitTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// Throws AppException when no app id is found, which skips every later step: no
			// config, no crash handler and no flush.
			Tracker.loadAppId(context);
			Tracker.initConfig(context);
			Tracker.initRuntime(context);
			Tracker.loadChannelId(context);
			Tracker.loadDeviceId(context);

			Tracker.installCrashHandler(context);

			// Posted from inside the handler thread, so it runs after any jobs the app has already
			// queued.
			Tracker.postEventFlush();

			Logger.info(Tracker.TAG, "init completed, APP ID is " + Tracker.appId);

		} catch (AppException ae) {
			Logger.info(Tracker.TAG, "app key is null");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
