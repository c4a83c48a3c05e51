package com.e.analytics.core;

import android.content.Context;

import com.e.a.b.callback.LifecycleCallback;
import com.e.analytics.job.ContinueSessionJob;
import com.e.analytics.job.MinimumDelayTask;
import com.e.analytics.job.StatsJob;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's run state: foreground and background changes go to the listeners; a pause starts the
 * delayed upload unless the app comes back first.
 */
public class SdkConfig {
	private static SdkConfig instance;
	/**
	 * Copy-on-write lets a listener add or remove itself during setForeground without a
	 * ConcurrentModificationException.
	 */
	private static final List<LifecycleCallback> listeners = new CopyOnWriteArrayList<LifecycleCallback>();
	/**
	 * Static, so it can be set before init; defaults to taking part.
	 */
	private static volatile boolean improvementPlan = true;

	private final Context context;
	/**
	 * One thread, so delayed tasks run one at a time in the order given.
	 */
	private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
	/**
	 * 30 * 1000 = 30000 ms.
	 */
	private volatile long sessionInterval = 30 * 1000L;

	private SdkConfig(Context context) {
		this.context = context;
	}

	public static synchronized void init(Context context) {
		// Calls after the first are ignored; the application context is kept.
		if (instance == null) {
			instance = new SdkConfig(context.getApplicationContext());
		}
	}

	public static synchronized SdkConfig getInstance() {
		// null until init.
		return instance;
	}

	public static void setForeground(boolean foreground) {
		for (LifecycleCallback listener : listeners) {
			if (foreground) {
				listener.onOpen();
			} else {
				listener.onClose();
			}
		}
	}

	public static void setAssociateUserImprovementPlan(boolean yes) {
		improvementPlan = yes;
	}

	public static void addListener(LifecycleCallback listener) {
		listeners.add(listener);
	}

	public static void removeListener(LifecycleCallback listener) {
		listeners.remove(listener);
	}

	public void setContinueSessionMillis(long millis) {
		sessionInterval = millis;
	}

	public long getSessionInterval() {
		return sessionInterval;
	}

	/**
	 * Whether the user takes part in the improvement plan, which uploads need.
	 */
	public boolean isEnabled() {
		return improvementPlan;
	}

	public void startSession(long timestamp) {
		uploadExecutor.execute(MinimumDelayTask.start(timestamp));
	}

	public void notifyTimeout() {
		// Runs on the caller's thread, not on uploadExecutor.
		new StatsJob(context).run();
	}

	/**
	 * Closes the current activity and session before the process ends.
	 */
	public void flush() {
		// Runs on the caller's thread, so the work is done when flush returns.
		new ContinueSessionJob(System.currentTimeMillis()).run();
	}
}
