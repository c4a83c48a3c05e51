/*
 * Records an activity resume. It reuses the last stored session unless none exists or
 * SessionManager judges it expired; an expired session first has its duration closed out, and in
 * either case a new session is created and saved. Before inserting the new activity row, it marks
 * a previous zero-duration activity as lasting 1, then stores the row and sets the app key as
 * ConfigManager's current activity. performWork keeps these steps in a fixed order because
 * createSession overwrites sessionFetched and the new record reads sessionRegistered.
 */
package com.e.analytics.job;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.e.analytics.core.ConfigManager;
import com.e.a.b.event.ActivityRecord;
import com.e.a.b.event.SessionRecord;
import com.e.analytics.db.DatabaseHelper;
import com.e.a.error.NoRecordException;
import com.e.analytics.util.ActivityUtil;
import com.e.a.util.CursorUtil;
import com.e.analytics.util.Logger;
import com.e.a.util.SessionManager;

public class ActivityResumeTask extends BackgroundTask {

    /**
     * Becomes true only when a stored session exists and SessionManager finds its last quit time
     * too old relative to timestamp.
     */
    private boolean sessionExpired = false;
    private boolean sessionCreated = true;
    /**
     * Becomes true only when this run creates a session; it is passed into the activity record so
     * the row shows whether it opened a new session.
     */
    private boolean sessionRegistered = false;
    private SessionRecord sessionFetched;
    private String appKey;
    private Context context;
    private long timestamp;

    public ActivityResumeTask(Context context, String appKey, long timestamp) {
        this.appKey = appKey;
        this.timestamp = timestamp;
        this.context = context;
    }

    private void recordActivity(ActivityRecord activity) {
        // Passes null as the second argument, which SQLiteDatabase-style insert takes as the
        // nullColumnHack.
        DatabaseHelper.getInstance().insert("activity", null, activity.toContentValues());
    }

    private boolean hasZeroDurationActivity() {
        try {
            ActivityRecord prev = ActivityUtil.getLastActivity();
            // A stored duration of 0 marks the last activity as never closed; a missing row counts
            // as false, so nothing is patched.
            return prev.getDuration() == 0;
        } catch (NoRecordException e) {
            return false;
        }
    }
    
    private void updateErrorDuration() {
        Cursor cursor = null;
        try {
            cursor = CursorUtil.query("activity");
            long id = CursorUtil.getLong(cursor, "_id");
            ContentValues values = new ContentValues();
            // Duration 1 replaces the zero, so this row no longer matches hasZeroDurationActivity
            // on a later resume.
            values.put("duration", 1);
            CursorUtil.update("activity", id, values);
        } catch (NoRecordException e) {
            Logger.log("HandleActivityResumeJob", Logger.label("updateErrorAcitivityDutation") + "no activity");
        } finally {
            CursorUtil.close(cursor);
        }
    }

    private boolean fetchSession() {
        try {
            sessionFetched = SessionManager.getLastSession();
            return true;
        } catch (NoRecordException e) {
            return false;
        }
    }
    
    private void createSession() {
        int sessionType = SessionManager.getSessionType();
        sessionFetched = SessionManager.createSession(context, timestamp, sessionType);
        SessionManager.saveSession(sessionFetched);
    }

    private void releaseSession() {
        SessionManager.updateSessionDuration();
    }

    private ActivityRecord buildSessionInfo() {
        return ActivityUtil.createActivity(context, appKey, timestamp, sessionRegistered);
    }

    @Override
    protected void performWork() {
        // The initial true is overwritten here. For example, with no stored session,
        // sessionCreated is false and sessionExpired stays false, so sessionRegistered becomes
        // true and a session is created.
        sessionCreated = fetchSession();
        if (sessionCreated) {
            sessionExpired = SessionManager.isNewSession(sessionFetched.getLastQuitTime(), timestamp);
            if (sessionExpired) {
                // The expired session's duration must be closed before createSession replaces
                // sessionFetched.
                releaseSession();
            }
        }
        if (!sessionCreated || sessionExpired) {
            sessionRegistered = true;
            createSession();
        }
        if (hasZeroDurationActivity()) {
            updateErrorDuration();
        }
        ActivityRecord newRecord = buildSessionInfo();
        recordActivity(newRecord);
        ConfigManager.getInstance().setCurrentActivity(appKey);
    }

    @Override
    protected void cleanup() {
        context = null;
        appKey = null;
        sessionFetched = null;
    }

}
