/*
 * Records a profile as a page visit. With a non-empty profileId, it creates and saves a session if
 * none is stored and flushes any current page through ConfigManager. It then builds a PageVisit
 * for the profile and passes its JSON to updateProfile. An empty profileId makes the task do
 * nothing, and cleanup has nothing to release.
 */
package com.e.analytics.job;

import android.content.Context;

import com.e.analytics.core.ConfigManager;
import com.e.a.b.event.PageVisit;
import com.e.a.b.event.SessionRecord;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.PageManager;
import com.e.a.util.SessionManager;

public class ProfileUpdateTask extends BackgroundTask {

    private String profileId = "";
    private Context context;
    /**
     * This default holds only until the constructor replaces it with the caller's timestamp.
     */
    private long timestamp = System.currentTimeMillis();
    private ConfigManager agent;

    public ProfileUpdateTask(Context context, String profileId, long timestamp) {
        this.profileId = profileId;
        this.timestamp = timestamp;
        this.context = context;
    }

    private void flushCurrentProfile() {
        agent.flushPage();
    }

    @Override
    protected void performWork() {
        agent = ConfigManager.getInstance();
        if (!CommonUtil.isEmpty((CharSequence) profileId)) {
            // Creates and saves a session stamped with this task's timestamp when SessionManager
            // reports none.
            if (SessionManager.isSessionMissing()) {
                int sessionType = SessionManager.getSessionType();
                SessionRecord session = SessionManager.createSession(context, timestamp, sessionType);
                SessionManager.saveSession(session);
            }
            // The open page is flushed before the new profile visit is built.
            if (PageManager.getCurrentPage() != null) {
                flushCurrentProfile();
            }
            PageVisit pv = PageManager.createProfile(profileId, timestamp);
            agent.updateProfile(pv.toJsonString());
        }
    }

    @Override
    protected void cleanup() {
        
    }
}
