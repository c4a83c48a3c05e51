/*
 * Process-wide singleton that ties page tracking together. When the strategy enables capture, init
 * registers an ActivityMonitor, a shutdown ExitTask, an initial SessionCheckTask and the heartbeat
 * thread. Resume and pause callbacks hand SessionCheckTask and ActivityPauseTask to au.a().a, and
 * those tasks update PageInfo records through storage and changeStatus. enabled gates every
 * callback, while enableCapture, enableMonitor and sessionTimeout come from the strategy and
 * change under lock.
 */
package com.tencent.bugly.crashreport.page;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.tencent.bugly.a.al;
import com.tencent.bugly.a.au;
import com.tencent.bugly.a.av;

import java.util.UUID;

public final class PageTracker implements com.tencent.bugly.crashreport.common.strategy.a {
	private static PageTracker instance = new PageTracker();
	/**
	 * Read once at class load; every record this process creates carries it.
	 */
	public static int pid = android.os.Process.myPid();
	private boolean started;
	public boolean enabled = true;
	ActivityManager activityManager;
	al storage;
	HeartbeatThread heartbeat;
	private com.tencent.bugly.crashreport.common.a.d sessionStore;
	private Context context;
	
	/**
	 * Cleared when init throws; while false, every strategy update forces enabled to false.
	 */
	private boolean strategyOk = true;
	private Boolean enableCapture = true;
	private Boolean enableMonitor = true;
	/**
	 * Milliseconds of gap between the last page's end and the next start after which
	 * SessionCheckTask opens a new session; strategy.j replaces it.
	 */
	long sessionTimeout = 30000L;
	
	String sessionId;
	private Object lock = new Object();

	public static PageTracker getInstance() {
		return instance;
	}

	final synchronized void changeStatus(
			int status, String statusName, PageInfo info) {
		if (info == null)
			return;

		// Statuses 1, 3 and 4 end the record at the current clock; status 5 derives the end from
		// the stored duration, so start 1000 plus duration 4000 gives end 5000.
		switch (status) {
		case 1:
		case 3:
		case 4:
			info.endTime = SystemClock.elapsedRealtime();
			break;
		case 5:
			info.endTime = info.startTime + info.duration;
			break;
		default:
			// Any other status is still stored below, with the old endTime.
			av.c("[page] change status error: ", status);
			break;
		}

		info.status = status;
		info.statusName = statusName;
		// For status 5 this leaves duration unchanged; for the others it replaces whatever the
		// heartbeat had added with the real elapsed time.
		info.duration = info.endTime - info.startTime;

		storage.b(info);
	}

	final synchronized void setSessionId(String sessionId) {
		this.sessionId = sessionId;
		this.sessionStore.a(sessionId);
	}

	final boolean isReportable() {
		synchronized (lock) {
			// Both flags must be true; the heartbeat loop exits once this turns false.
			return this.enableMonitor && this.enableCapture;
		}
	}

	final synchronized void newSessionId() {
		this.sessionId = UUID.randomUUID().toString();
		Object[] logArgs = { this.sessionId };
		av.a();

		setSessionId(this.sessionId);
	}

	public final void onActivityPaused(Activity activity) {
		if (!this.enabled) {
			return;
		}

		au.a().a(
				new ActivityPauseTask(this, activity));
	}

	public final void onActivityResumed(Context ctx) {
		if (!this.enabled) {
			return;
		}
		au.a().a(
				new SessionCheckTask(this, ctx));
	}

	public final synchronized void init(Context ctx,
			com.tencent.bugly.crashreport.common.strategy.b strategyManager) {
		av.a();
		Object[] logArgs = { Long.valueOf(this.sessionTimeout) };
		av.a();

		try {
			// A repeat call after a successful start only restores strategyOk.
			if (this.started) {
				this.strategyOk = true;
				return;
			}

			strategyManager.a(instance);
			this.storage = al.a(ctx);

			this.sessionStore = com.tencent.bugly.crashreport.common.a.d.a(ctx);

			synchronized (this.lock) {
				com.tencent.bugly.crashreport.common.strategy.k strategy = strategyManager.c();
				// Without a strategy from the manager, storage.a() is used; if both are null, the
				// defaults (all on, 30 s) remain.
				if (strategy == null) {
					strategy = this.storage.a();
				}
				if (strategy != null) {
					this.enableCapture = strategy.h;
					this.enableMonitor = strategy.i;

					this.enabled = this.strategyOk ? this.enableCapture
							.booleanValue() : false;

					this.sessionTimeout = strategy.j;
				}
			}

			// With capture off, started stays false, so a later init runs the whole setup again.
			if (!this.enabled) {
				return;
			}
			this.started = true;
			this.context = ctx;

			this.activityManager = ((ActivityManager) ctx
					.getSystemService("activity"));

			ActivityMonitor monitor = new ActivityMonitor();
			monitor.register(ctx);

			Runtime.getRuntime().addShutdownHook(new ExitTask(this));
			av.a();

			Context appContext = this.context;
			if (this.enabled) {
				au.a().a(
						new SessionCheckTask(this,
								appContext));
			}

			this.heartbeat = new HeartbeatThread(this);
			this.heartbeat.setName("BUGLY_HB");
			// The thread object is always created because the tasks call heartbeat.update, but it
			// only runs when both flags are on.
			if (isReportable()) {
				this.heartbeat.start();
			}

		} catch (Throwable th) {
			if (!av.a(th)) {
				th.printStackTrace();
			}
			av.a();
			this.strategyOk = false;
		}
	}

	public final void onPageChanged(String pageName) {
		if (!this.enabled) {
			return;
		}

		try {
			// The record returned for this pid with no status filter is closed with status 3, and
			// the new page name becomes its statusName.
			PageInfo info2 = storage.a(null, Integer.valueOf(pid), null);

			if (info2 == null) {
				return;
			}

			Object[] logArgs = { pageName };
			av.a();
			
			changeStatus(3, pageName, info2);
		} catch (Throwable th) {
			if (!av.a(th))
				th.printStackTrace();
		}
	}
	
	@Override
	public final void a(com.tencent.bugly.crashreport.common.strategy.k strategy){
		synchronized (this.lock) {
			this.enableCapture = strategy.h;
			this.enableMonitor = strategy.i;
			this.enabled = this.strategyOk ? this.enableCapture.booleanValue()
					: false;
			this.sessionTimeout = strategy.j;
			Object[] logArgs = { this.enableCapture, this.enableMonitor,
					Long.valueOf(this.sessionTimeout) };
			av.a();
		}
	}
}
