package com.tencent.bugly.crashreport.page;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * Host part for every test (robolectric.properties): with the paused looper, Robolectric's
 * SystemClock.sleep moves the clock forward for whichever thread calls it. On a device a background
 * thread's sleep only waits, so here a background thread sleeps for real and leaves the clock alone.
 * (Otherwise the page tracker's 30 s heartbeat loop would spin and drive the clock on and on.)
 */
@Implements(SystemClock.class)
public class BackgroundSleepShadow extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long ms) {
		// On the main thread the normal shadow runs, which moves the paused clock forward.
		if (Looper.getMainLooper().isCurrentThread()) {
			ShadowPausedSystemClock.sleep(ms);
			return;
		}
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the sleeping thread can still see it and stop.
			Thread.currentThread().interrupt();
		}
	}
}
