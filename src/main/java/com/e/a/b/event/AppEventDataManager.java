/*
 * Feeds every row of the app_event table into the EventDataManager read loop as EventRecord
 * objects. It is always enabled and stores the last sent _id as the position without adjustment.
 */
package com.e.a.b.event;

import android.database.Cursor;

import com.e.analytics.core.ConfigManager;
import com.e.analytics.db.DatabaseHelper;

import java.util.HashMap;

public class AppEventDataManager extends EventDataManager {
    public AppEventDataManager() {
        super("app_event", true);
    }

    @Override
    protected ReportRecord toRecord(Cursor cursor) {
        return EventRecord.fromCursor(cursor);
    }

    @Override
    protected void putLastIndex(HashMap<String, String> positions, long lastRecordId) {
        String key = "app_event";
        // Example: lastRecordId 120 is stored as "120".
        String value = lastRecordId + "";
        positions.put(key, value);
    }

    @Override
    protected int readLimit() {
        ConfigManager config = ConfigManager.getInstance();
        return config.getReadLimit("app_event");
    }

    @Override
    protected Cursor queryUnsent() {
        DatabaseHelper db = DatabaseHelper.getInstance();
        // No selection, so all rows are read, unlike the activity and session sources, which may
        // hold back one row.
        return db.query("app_event", null, null,
                null, null, null, null);
    }
}
