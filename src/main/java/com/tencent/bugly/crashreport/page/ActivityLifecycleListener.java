/*
 * Forwards only the pause and resume of each activity to the PageTracker singleton, and every
 * other lifecycle callback is left empty. The framework calls these methods only once the listener
 * is registered through Application.registerActivityLifecycleCallbacks.
 */
package com.tencent.bugly.crashreport.page;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that notify the tracker as InstrumentationWrapper does: a pause closes the
 * activity's page, a resume records it.
 */
final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	private ActivityMonitor monitor;

	public ActivityLifecycleListener(ActivityMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		// The page of the pausing activity is closed before a resumed activity records its own.
		PageTracker.getInstance().onActivityPaused(activity);
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		PageTracker.getInstance().onActivityResumed(activity);
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public final void onActivityStarted(Activity activity) {
	}

	@Override
	public final void onActivityStopped(Activity activity) {
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
	}
}
