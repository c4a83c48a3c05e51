/*
 * Work handed to au.a().a by PageTracker.onActivityPaused that closes the record of the paused
 * activity. It first marks the heartbeat inactive for that page. It then asks storage.a for the
 * class name, this process's pid and status 2, which isActive treats as active, and falls back to
 * the "_U" placeholder record. Whichever record is found is closed through changeStatus with
 * status 1.
 */
package com.tencent.bugly.crashreport.page;

import android.app.Activity;

import com.tencent.bugly.a.av;

final class ActivityPauseTask implements Runnable {
	private PageTracker tracker;
	private Activity activity;

	public ActivityPauseTask(PageTracker listener, Activity activity) {
		this.tracker = listener;
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String name = this.activity.getClass().getName();
			this.tracker.heartbeat.update(false, name);

			PageInfo info = this.tracker.storage.a(name, Integer.valueOf(PageTracker.pid),
					Integer.valueOf(2));

			if (info == null) {
				info = this.tracker.storage
						.a("_U", Integer.valueOf(PageTracker.pid),
								Integer.valueOf(2));

				if (info == null) {
					Object[] logArgs = { name };
					av.a();
				} else {
					// The placeholder was created before the page name was known, so it takes the
					// paused activity's name before being closed.
					info.pageName = name;

					Object[] logArgs = { name };
					av.a();
				}
			}

			if (info != null) {
				this.tracker.changeStatus(1, null, info);
				Object[] logArgs = { name,
						Long.valueOf(info.duration) };
				av.a();
			}
		} catch (Throwable th) {
			if (!av.a(th)) {
				th.printStackTrace();
			}
			av.a();
		}
	}
}
