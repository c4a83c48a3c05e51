package com.e.analytics.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;

import com.e.a.b.event.ActivityRecord;
import com.e.a.error.NoRecordException;
import com.e.a.util.CommonUtil;
import com.e.a.util.CursorUtil;
import com.e.a.util.SessionManager;
import com.e.analytics.core.ConfigManager;

/**
 * Rows of the activity table: one per visit, opened on resume and closed on pause.
 */
public class ActivityUtil {

	public static ActivityRecord getLastActivity() throws NoRecordException {
		Cursor cursor = null;
		try {
			// NoRecordException when the table is empty.
			cursor = CursorUtil.query("activity");
			return ActivityRecord.fromCursor(cursor);
		} finally {
			// Closed in finally, so fromCursor must read all it needs before returning.
			CursorUtil.close(cursor);
		}
	}

	/**
	 * A visit of the named activity in the last session; it refers to the activity before it,
	 * unless the visit starts a new session.
	 */
	public static ActivityRecord createActivity(Context context, String name, long timestamp, boolean newSession) {
		ActivityRecord record = new ActivityRecord();
		record.setName(name);
		record.setTime(timestamp);
		// elapsedRealtime does not move when the wall clock is set.
		record.setRealtime(SystemClock.elapsedRealtime());
		// A new session has no refer; otherwise it is the activity kept in ConfigManager, "" when
		// none.
		if (!newSession) {
			record.setRefer(ConfigManager.getInstance().getCurrentActivity());
		}
		try {
			record.setSessionId(SessionManager.getLastSession().getSessionId());
		} catch (NoRecordException e) {
			Logger.debug("ActivityUtil", Logger.label("createActivity") + "no session");
		}
		CommonUtil.fillCommonFields(record, context);
		return record;
	}

	/**
	 * Closes the newest visit of the named activity: its duration in seconds, at least 1.
	 */
	public static void recordSessionStart(String name, long timestamp) {
		Cursor cursor = null;
		try {
			cursor = CursorUtil.query("activity");
			// Only an open visit (duration 0) with the same name is closed; another name or a
			// closed visit is left alone.
			if (name != null && name.equals(CursorUtil.getString(cursor, "name"))
					&& CursorUtil.getInt(cursor, "duration") == 0) {
				// Start 10000 and timestamp 10400 give 0 s, stored as 1; the floor of 1 keeps a
				// closed visit from reading as open again.
				int duration = CommonUtil.toSeconds(timestamp - CursorUtil.getLong(cursor, "start_time"));
				ContentValues values = new ContentValues();
				values.put("duration", Math.max(duration, 1));
				CursorUtil.update("activity", CursorUtil.getLong(cursor, "_id"), values);
			}
		} catch (NoRecordException e) {
			Logger.debug("ActivityUtil", Logger.label("recordSessionStart") + "no activity");
		} finally {
			CursorUtil.close(cursor);
		}
	}
}
