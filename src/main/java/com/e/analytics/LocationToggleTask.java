/*
 * Posted by Tracker.setLocationEnabled so that CellInfoManager's listening is switched on the
 * background thread, in order with other jobs.
 */
package com.e.analytics;

import com.e.a.b.device.CellInfoManager;

final class LocationToggleTask implements Runnable {
	final boolean enabled;

	LocationToggleTask(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void run() {
		CellInfoManager.getInstance().setListening(enabled);
	}

}
