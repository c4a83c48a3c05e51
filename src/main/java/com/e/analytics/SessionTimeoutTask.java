/*
 * Posted by Tracker.setContinueSessionMillis so that SdkConfig's continue-session duration changes
 * on the background thread, in order with other jobs.
 */
package com.e.analytics;

import com.e.analytics.core.SdkConfig;

final class SessionTimeoutTask implements Runnable {
	final long sessionMillis;

	SessionTimeoutTask(long sessionMillis) {
		this.sessionMillis = sessionMillis;
	}

	@Override
	public void run() {
		SdkConfig.getInstance().setContinueSessionMillis(sessionMillis);
	}
}
