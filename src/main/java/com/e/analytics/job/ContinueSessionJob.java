/*
 * Records a session start for the activity that ConfigManager held when the job was built, and
 * sets the session quit time to the same timestamp.
 */
package com.e.analytics.job;

import com.e.analytics.core.ConfigManager;
import com.e.analytics.util.ActivityUtil;
import com.e.a.util.SessionManager;

public class ContinueSessionJob extends BackgroundTask {
    /**
     * Read at construction, not when the job runs, so a later activity change does not affect it.
     */
    private String activityName = ConfigManager.getInstance().getCurrentActivity();
    private long timestamp;
    public ContinueSessionJob(long milisecond){
        this.timestamp = milisecond;

    }

    @Override
    protected void performWork() {
        ActivityUtil.recordSessionStart(activityName, timestamp);
        SessionManager.updateSessionQuitTime(timestamp);
    }

    @Override
    protected void cleanup() {
    }

}
