/*
 * Task run at init and on every activity resume. It creates a PageInfo for the current page and
 * decides whether that page continues the stored session or starts a new one. The page name comes
 * from the Activity itself or from the top running task, and the new record is compared with what
 * storage.a(null, null, null) returns. When a new session is needed, the pages from storage.e()
 * are packed into a SessionInfo and stored. Otherwise the flow ends by storing the new record
 * under the current session id and marking it active in the heartbeat.
 */
package com.tencent.bugly.crashreport.page;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Debug;

import com.tencent.bugly.a.al;
import com.tencent.bugly.a.av;

import java.util.List;

final class SessionCheckTask implements Runnable {
	private PageTracker tracker;
	private Context context;

	public SessionCheckTask(PageTracker listener, Context context) {
		this.tracker = listener;
		this.context = context;
	}

	/**
	 * Returns null when the top task belongs to another package, the task list is empty, or the
	 * call fails; PageInfo.create then uses "_U".
	 */
	private String getTopActivityName() {
		try {
			List<ActivityManager.RunningTaskInfo> tasks = this.tracker.activityManager
					.getRunningTasks(1);

			ComponentName componentName = (tasks.get(0)).topActivity;
			String pn = componentName.getPackageName();
			String cn = componentName.getClassName();

			if (!pn.equals(this.context.getPackageName())) {
				return null;
			}

			return cn;

		} catch (Throwable th) {
			return null;
		}
	}

	/**
	 * A process counts as alive when either its Dalvik or native PSS is nonzero; a zero report or
	 * any failure counts as gone.
	 */
	private boolean hasMemory(int pid) {
		try {
			Context c = this.context.getApplicationContext();
			ActivityManager manager = (ActivityManager) c
					.getSystemService("activity");

			int[] pids = new int[1];
			pids[0] = pid;

			Debug.MemoryInfo[] memoryInfos = manager
					.getProcessMemoryInfo(pids);

			if ((memoryInfos[0].dalvikPss == 0)
					&& (memoryInfos[0].nativePss == 0)) {
				return false;
			}

			return true;
		} catch (Throwable th) {
		}
		return false;
	}

	@Override
	public final void run() {
		try {
			String name = null;

			// On resume the context is the Activity itself; from init it is the context init
			// received, so the top task is queried instead.
			if (this.context instanceof Activity) {
				name = this.context.getClass().getName();
			} else {
				name = getTopActivityName();
			}

			PageInfo curr = PageInfo.create(this.context, name);
			PageInfo last = this.tracker.storage.a(null, null, null);

			int refresh = -1;
			if (last != null) {
				// A continuing session inherits the stored id; newSessionId replaces it below when
				// a new one starts.
				this.tracker.setSessionId(last.sessionId);

				boolean isActive = last.isActive();
				if (isActive) {
					// Same process and still active means another resume inside the running
					// session, so the method returns without storing curr or updating the
					// heartbeat; only a "_U" placeholder takes the real name and start time.
					if (curr.pid == last.pid) {
						if (("_U".equals(last.pageName))
								&& (!"_U".equals(curr.pageName))) {
							long lastStartTime = curr.startTime;
							last.startTime = lastStartTime;

							String currPn = curr.pageName;
							last.pageName = currPn;

							this.tracker.storage.b(last);
							Object[] arrayInt = { curr.pageName };
							av.a();
						}
						return;
					} else {
						// An active record from a different pid belongs to an earlier process that
						// never closed it; if that process has no memory, the record is closed
						// with status 5.
						if (!hasMemory(last.pid)) {
							tracker.changeStatus(5, null, last);
						}
					}
				} 
				long currStartTime = curr.startTime;
				
				long lastEndTime = last.endTime;
				// A new session starts when the previous one timed out or the
				// stored counts have grown too large
				if (lastEndTime >= 0L) {
					if (this.tracker.sessionTimeout <= 0L) {
						av.c("[session] SessionOverTime Warning: %d", this.tracker.sessionTimeout);
					} else if ((currStartTime - lastEndTime > this.tracker.sessionTimeout) || (currStartTime < lastEndTime)) {
						refresh = 1;
					}
				}
	        
				// Otherwise, cause 2 comes from al.c(2) above 5 and cause 3 from al.d() above 200.
				if (refresh == -1) {
					if (al.c(2) > 5)
						refresh = 2;
					else if (al.d() > 200) {
						refresh = 3;
					}
				}

				if (refresh != -1) {
					// Copied before newSessionId overwrites the field; the old id names the
					// SessionInfo and becomes curr's preId.
					String previousSessionId = new String(this.tracker.sessionId);
					this.tracker.newSessionId();

					curr.preId = previousSessionId;

					SessionInfo pageIds = SessionInfo.build(previousSessionId, refresh,
							this.tracker.storage.e());

					// A null result, for instance when no stored page passes its signature check,
					// is only logged.
					if (pageIds == null) {
						av.a();
						al.f();
					} else {
						this.tracker.storage.a(pageIds);

						Object[] arrayPid = { refresh, pageIds };
						av.a();

						al.f();
						// specialCode 1 marks cause 3 on curr, and SessionInfo.build later reads
						// specialCode from its first page.
						if (refresh == 3) {
							curr.specialCode = 1;
						}
					}

				}
				
			} else {
				// With no earlier record, a fresh session id is made.
				this.tracker.newSessionId();
			}
			
			curr.sessionId = this.tracker.sessionId;
			this.tracker.storage.a(curr);
			
			this.tracker.heartbeat.update(true, curr.pageName);

			Object[] logArgs = { curr.pageName };
			av.a();
		} catch (Throwable th) {
			if (!av.a(th))
				th.printStackTrace();
			av.a();
		}
	}
}
