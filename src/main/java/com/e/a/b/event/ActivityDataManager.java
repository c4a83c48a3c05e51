/*
 * Feeds rows of the activity table into the EventDataManager read loop as ActivityRecord objects,
 * with the row limit taken from ConfigManager. Both queryUnsent and putLastIndex inspect the row
 * that CursorUtil.query returns for the table. queryUnsent leaves that row out while its duration
 * is zero. putLastIndex stores the id before it when it was the last one sent.
 */
package com.e.a.b.event;

import android.database.Cursor;

import com.e.analytics.core.ConfigManager;
import com.e.a.error.NoRecordException;
import com.e.a.util.CursorUtil;

import java.util.HashMap;

public class ActivityDataManager extends EventDataManager {
    /**
     * When enabled is false, appendTo in the base class adds nothing and returns 0.
     */
    public ActivityDataManager(boolean enabled) {
        super("activity", enabled);
    }

    @Override
    protected ReportRecord toRecord(Cursor cursor) {
        return ActivityRecord.fromCursor(cursor);
    }

    // When the last sent row is the newest one, its predecessor is stored as position instead.
    @Override
    protected void putLastIndex(HashMap<String, String> positions, long lastRecordId) {
        Cursor cursor = null;
        try {
            cursor = CursorUtil.query("activity");
            long id = CursorUtil.getLong(cursor, "_id");
            // Example: lastRecordId 57 and the queried row also has _id 57, so "56" is stored.
            if (id == lastRecordId) {
                positions.put("activity", (id - 1L) + "");
                return;
            }
        } catch (NoRecordException ignored) {
        } catch (Exception e) {
            // Other failures are printed and fall through to storing lastRecordId as is.
            e.printStackTrace();
        } finally {
            CursorUtil.close(cursor);
        }

        // Reached when the ids differ, when the table has no row or when the query failed; for
        // example 57 is stored as "57".
        positions.put("activity", lastRecordId + "");
    }

    @Override
    protected int readLimit() {
        ConfigManager config = ConfigManager.getInstance();
        return config.getReadLimit("activity");
    }

    @Override
    protected Cursor queryUnsent() {
        Cursor eventCursor = null;
        Cursor cursor = null;

        try {
            eventCursor = CursorUtil.query("activity");
            long duration = CursorUtil.getInt(eventCursor, "duration");
            // Example: duration 0 on _id 40 reads only rows with _id below 40, while any other
            // duration reads the whole table.
            if (duration == 0L) {
                long id = CursorUtil.getLong(eventCursor, "_id");
                cursor = queryBefore(id);
            } else {
                cursor = queryAll();
            }
        } catch (NoRecordException ignored) {
        } finally {
            CursorUtil.close(eventCursor);
        }
        // Stays null when NoRecordException is raised; other exceptions leave the method after the
        // finally block closes eventCursor.
        return cursor;
    }
}
