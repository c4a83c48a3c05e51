/*
 * Background thread that wakes every 30 seconds and adds the time since the last tick to the
 * stored duration of the active page. This lets a page that is never paused still accumulate time.
 * The loop ends for good once isReportable turns false or the storage calls throw.
 */
package com.tencent.bugly.crashreport.page;

import android.os.SystemClock;

import com.tencent.bugly.a.av;

final class HeartbeatThread extends Thread {

	private PageTracker tracker;
	private String pageName;
	private boolean active;

	private long lastTick;

	HeartbeatThread(PageTracker page) {
		this.tracker = page;
	}

	/**
	 * Called with true when a page resumes and false when it pauses; resetting lastTick makes the
	 * next heartbeat count only from this moment.
	 */
	public final synchronized void update(boolean active, String name) {
		this.active = active;
		this.pageName = name;
		this.lastTick = SystemClock.elapsedRealtime();
	}

	@Override
	public final void run() {
		while (true) {
			SystemClock.sleep(30000L);

			if (!this.tracker.isReportable()) {
				return;
			}

			if ((this.pageName == null) || (!this.active)) {
				continue;
			}

			// Adds the time since the last tick to the active page's duration
			try {
				PageInfo info = this.tracker.storage
						.a(this.pageName, Integer.valueOf(PageTracker.pid),
								Integer.valueOf(2));

				if (info != null) {
					// Example: lastTick 100000 ms, now 130000 ms and stored duration 5000 give
					// 35000; lastTick is reset below so the next cycle adds only its own interval.
					info.duration = (SystemClock.elapsedRealtime() - this.lastTick + info.duration);

					this.tracker.storage.b(info);
				}
			} catch (Throwable th) {
				if (!av.a(th)) {
					th.printStackTrace();
				}
				return;
			}

			this.lastTick = SystemClock.elapsedRealtime();
		}
	}
}
