/*
 * Starts a session and records it. create registers a lifecycle listener with SdkConfig.
 * performWork asks SdkConfig to start a session only if that listener has not yet seen an open
 * event, then records the session start and quit time with the same timestamp. cleanup unregisters
 * the listener.
 */
package com.e.analytics.job;

import com.e.analytics.core.SdkConfig;
import com.e.a.b.callback.LifecycleCallback;
import com.e.analytics.util.ActivityUtil;
import com.e.a.util.SessionManager;

public class SessionStartTask extends BackgroundTask {
    
    private SessionStartTask(String sessionKey, long timestamp) {
        this.sessionKey = sessionKey;
        this.timestamp = timestamp;
    }
    
    /**
     * Use this factory so the listener is in place before performWork reads registerPending.
     */
    public static SessionStartTask create(String sessionKey, long timestamp) {
        SessionStartTask task = new SessionStartTask(sessionKey, timestamp);
        task.registerListener();
        return task;
    }

    private void saveSessionState() {
        ActivityUtil.recordSessionStart(sessionKey, timestamp);
        SessionManager.updateSessionQuitTime(timestamp);
    }
    
    private void registerListener() {
        SdkConfig.addListener(sessionListener);
    }

    /**
     * SessionStartCallback.onOpen clears this; when false, performWork skips startSession but
     * still saves the session state.
     */
    boolean registerPending = true;
    private String sessionKey;
    private long timestamp;
    private LifecycleCallback sessionListener = new SessionStartCallback(this);

    @Override
    protected void performWork() {
        if (registerPending) {
            SdkConfig.getInstance().startSession(timestamp);
        }
        saveSessionState();
    }

    @Override
    protected void cleanup() {
        sessionKey = null;
        unregisterListener();
    }
    
    final void unregisterListener() {
        SdkConfig.removeListener(sessionListener);
    }

}
