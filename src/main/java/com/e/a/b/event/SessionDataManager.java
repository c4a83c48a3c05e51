/*
 * Feeds session-table rows into the EventDataManager read loop as SessionRecord objects, with the
 * row limit taken from ConfigManager. It is always enabled. queryUnsent inspects the row that
 * CursorUtil.query returns for the table to decide whether that row is read. putLastIndex stores
 * the last sent _id unchanged.
 */
package com.e.a.b.event;

import android.database.Cursor;

import com.e.analytics.core.ConfigManager;
import com.e.a.error.NoRecordException;
import com.e.a.util.CursorUtil;
import com.e.analytics.util.Logger;

import java.util.HashMap;

public class SessionDataManager extends EventDataManager {
    public SessionDataManager() {
        super("session", true);
    }

    @Override
    protected ReportRecord toRecord(Cursor cursor) {
        return SessionRecord.fromCursor(cursor);
    }

    // Reads the whole table while the newest session is still open and not uploaded, else only older rows.
    @Override
    protected Cursor queryUnsent() {
        Cursor eventCursor = null;
        Cursor cursor = null;

        try {
            eventCursor = CursorUtil.query("session");
            int duration = CursorUtil.getInt(eventCursor, "duration");
            int hasUploaded = 0;

            // has_uploaded is read in its own try, so if reading it fails the value stays 0 and
            // only duration decides.
            try {
                hasUploaded = CursorUtil.getInt(
                        eventCursor, "has_uploaded");
            } catch (Exception ignored) {
            }

            // Example: for row _id 12, duration 0 with has_uploaded 0 reads all rows, while
            // duration 30 or has_uploaded 1 reads only rows below 12.
            if (duration != 0 || hasUploaded != 0) {
                long id = CursorUtil.getLong(eventCursor, "_id");
                cursor = queryBefore(id);
            } else {
                cursor = queryAll();
            }
        } catch (NoRecordException e) {
            // With no row the failure is logged and the method returns null.
            String tag = "session";
            String caller = Logger.label("getEventCursor");
            Logger.log(tag, caller + e.toString());
        } finally {
            CursorUtil.close(eventCursor);
        }
        return cursor;
    }

    @Override
    protected void putLastIndex(HashMap<String, String> positions, long lastRecordId) {
        String key = "session";
        // Example: lastRecordId 12 is stored as "12".
        String value = lastRecordId + "";
        positions.put(key, value);
    }

    @Override
    protected int readLimit() {
        ConfigManager config = ConfigManager.getInstance();
        return config.getReadLimit("session");
    }

}
