/*
 * Instrumentation subclass installed by ActivityMonitor's fallback hook. It forwards activity
 * pause and resume to the original instance and reports both to the PageTracker singleton. Pause
 * is reported before delegating and resume after, so the tracker hears of the pause before the
 * activity's onPause runs and of the resume once onResume has finished.
 */
package com.tencent.bugly.crashreport.page;

import android.app.Activity;
import android.app.Instrumentation;

final class InstrumentationWrapper extends Instrumentation {
	private Instrumentation delegate;
	private com.tencent.bugly.crashreport.page.ActivityMonitor monitor;

	public InstrumentationWrapper(com.tencent.bugly.crashreport.page.ActivityMonitor monitor,
			Instrumentation delegate) {
		this.monitor = monitor;
		this.delegate = delegate;
	}

	@Override
	public final void callActivityOnPause(Activity activity) {
		PageTracker.getInstance().onActivityPaused(activity);
		this.delegate.callActivityOnPause(activity);
	}

	@Override
	public final void callActivityOnResume(Activity activity) {
		this.delegate.callActivityOnResume(activity);
		PageTracker.getInstance().onActivityResumed(activity);
	}
}
