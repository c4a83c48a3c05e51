/*
 * Lifecycle listener for a SessionStartTask: on open it clears registerPending so the task skips
 * SdkConfig.startSession, then removes itself from SdkConfig; close does nothing.
 */
package com.e.analytics.job;

import com.e.a.b.callback.LifecycleCallback;

class SessionStartCallback extends LifecycleCallback {
    
    final SessionStartTask task;

    SessionStartCallback(SessionStartTask task) {
        this.task = task;
    }

    @Override
    public void onOpen() {
        task.registerPending = false;
        task.unregisterListener();
    }

    @Override
    public void onClose() {
        
    }
    
}
