/*
 * Delays an SDK timeout until at least one second has passed since startTime. start registers a
 * lifecycle listener built with this task. performWork sleeps for the remaining time, then calls
 * notifyTimeout only if the task was not cancelled and the SDK is enabled. cancelled is checked
 * both before and after the sleep, and cleanup unregisters the listener.
 */
package com.e.analytics.job;

import java.util.concurrent.atomic.AtomicBoolean;

import com.e.analytics.core.SdkConfig;
import com.e.a.b.callback.LifecycleCallback;

public class MinimumDelayTask extends BackgroundTask {

    private MinimumDelayTask(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Use this factory rather than the constructor so the listener is registered before the task
     * runs.
     */
    public static MinimumDelayTask start(long startTime) {
        MinimumDelayTask task = new MinimumDelayTask(startTime);
        task.registerListener();
        return task;
    }
    
    private void registerListener() {
        SdkConfig.addListener(listener);
    }
    
    AtomicBoolean cancelled = new AtomicBoolean(false);
    private long startTime;
    private LifecycleCallback listener = new InitCallback(this);

    @Override
    protected void performWork() {
        if (!cancelled.get()) {
            try {
                long duration = System.currentTimeMillis() - startTime;
                // Example: a start 300 ms ago leaves 700 ms to sleep; a start 1200 ms ago gives
                // -200, so there is no sleep.
                long remaining = 1000L - duration;
                if (remaining > 0) {
                    // If this sleep is interrupted, the task ends without notifying the timeout.
                    Thread.sleep(remaining);
                }
                if (!cancelled.get()) {
                    SdkConfig sdk = SdkConfig.getInstance();
                    if (sdk.isEnabled()) {
                        sdk.notifyTimeout();
                    }
                }
            } catch (InterruptedException ignored) {}
        }
    }

    @Override
    protected void cleanup() {
        unregisterListener();
    }
    
    final void unregisterListener() {
        SdkConfig.removeListener(listener);
    }
    
}
