/*
 * Sets up activity resume and pause reporting for PageTracker. register first tries
 * registerLifecycleCallbacks on the application context. Only if that returns false does it fall
 * back to hookInstrumentation, which uses reflection to replace ActivityThread's mInstrumentation
 * with an InstrumentationWrapper. The result is kept in monitoring, and registered turns every
 * later register call into a no-op, even when both approaches failed.
 */
package com.tencent.bugly.crashreport.page;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Build;

import com.tencent.bugly.a.ag;
import com.tencent.bugly.a.av;

import java.lang.reflect.Field;

public class ActivityMonitor {
	
	/**
	 * True once either approach has succeeded; only register sets it.
	 */
	private boolean monitoring;
	private boolean registered;

	// Replaces the Instrumentation of the current ActivityThread with a
	// wrapper that reports activity resume and pause.
	private boolean hookInstrumentation() {
		try {
			Object currentActivityThread = ag.a("android.app.ActivityThread",
					"currentActivityThread",
					null, null, null);
			if (currentActivityThread == null) {
				throw new IllegalStateException(
						"Failed to get CurrentActivityThread.");
			}
			Instrumentation instrumentation = (Instrumentation) ag.a(
					currentActivityThread.getClass(), "mInstrumentation",
					currentActivityThread);
			if (instrumentation == null) {
				throw new IllegalStateException(
						"Failed to get Instrumentation instance.");
			}
			// The instance is already wrapped, so this reports success without wrapping it a
			// second time.
			if (instrumentation.getClass().equals(InstrumentationWrapper.class)) {
				return true;
			}

			// Only the plain framework class is wrapped; any subclass aborts through the outer
			// catch, which returns false.
			if (!instrumentation.getClass().equals(Instrumentation.class)) {
				throw new IllegalStateException(
						"Not original Instrumentation instance, give up monitoring.");
			}

			Class<?> activityThreadClazz = currentActivityThread.getClass();
			Instrumentation instrumentation2 = new InstrumentationWrapper(this,
					instrumentation);
			try {
				Field mInstrumentationField = activityThreadClazz
						.getDeclaredField("mInstrumentation");
				mInstrumentationField.setAccessible(true);
				// A failure here is only printed, and the method still goes on to return true.
				mInstrumentationField.set(currentActivityThread,
						instrumentation2);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			return false;
		}

		av.a();
		return true;
	}

	private boolean registerLifecycleCallbacks(Context context) {
		// Activity lifecycle callbacks need API level 14; older devices return false, so register
		// falls back to the Instrumentation hook.
		if (Build.VERSION.SDK_INT >= 14) {
			if (!(context.getApplicationContext() instanceof Application))
				return false;
			Application application = (Application) context
					.getApplicationContext();
			try {
				ActivityLifecycleListener callback = new ActivityLifecycleListener(this);
				application.registerActivityLifecycleCallbacks(callback);
				return true;
			} catch (Exception e) {
				return false;
			}
			finally {
				av.a();
			}
		}
		return false;
	}

	/**
	 * registered is set before either attempt, so a later call never retries after a failure.
	 */
	public final void register(Context context) {
		if (this.registered) {
			return;
		}

		this.registered = true;

		this.monitoring = registerLifecycleCallbacks(context);
		if (!this.monitoring) {
			this.monitoring = hookInstrumentation();
		}

		if (!this.monitoring) {
			av.a();
		}
	}
}
