/*
 * Shutdown hook added by PageTracker.init. When the VM exits, it closes the record that storage.a
 * returns for this pid with status 4, so its endTime becomes the exit time; changeStatus ignores a
 * null record.
 */
package com.tencent.bugly.crashreport.page;

import com.tencent.bugly.a.av;

final class ExitTask extends Thread {
	private PageTracker tracker;

	ExitTask(PageTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void run() {
		try {
			PageInfo info = this.tracker.storage.a(null,
					Integer.valueOf(PageTracker.pid), null);
			av.a();

			this.tracker.changeStatus(4, null, info);
		} catch (Throwable th) {
			if (!av.a(th)) {
				th.printStackTrace();
			}
		}
	}
}
