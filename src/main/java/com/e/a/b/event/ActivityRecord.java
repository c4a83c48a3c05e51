/*
 * Maps one activity-table row to and from ActivityRecord. fromCursor reads the columns,
 * toContentValues writes them for insertion, and createTableSql defines the table. The base time
 * field travels in the start_time column. writeBody and appendValues override ReportRecord hooks,
 * giving type byte 2 and a comma-joined text of the fields. String fields start as "" and their
 * setters ignore null, so they never hold null.
 */
package com.e.a.b.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.e.a.util.CursorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A page visit stored in the activity table.
 */
public class ActivityRecord extends ReportRecord {
    private String name;
    private long realtime;
    private int duration;
    private String sessionId;
    private String refer;

    public ActivityRecord() {
        super("activity");
        this.name = "";
        this.realtime = 0L;
        this.duration = 0;
        this.sessionId = "";
        this.refer = "";
    }

    /**
     * Restores the common fields, then this type's columns; if any read throws, the partly filled
     * record is dropped and a fresh empty ActivityRecord is returned, so callers never get null.
     */
    public static ActivityRecord fromCursor(Cursor cursor) {
        ActivityRecord record = new ActivityRecord();
        try {
            restoreCommonFields(cursor, record);
            record.setTime(CursorUtil.getLong(cursor, "start_time"));
            record.setDuration(CursorUtil.getInt(cursor, "duration"));
            record.setName(CursorUtil.getString(cursor, "name"));
            record.setRealtime(CursorUtil.getLong(cursor, "realtime"));
            record.setRefer(CursorUtil.getString(cursor, "refer"));
            record.setSessionId(CursorUtil.getString(cursor, "session_id"));
        } catch (Exception e) {
            e.printStackTrace();
            record = new ActivityRecord();
        }
        return record;
    }

    public static String createTableSql() {
        // 304 is only the builder's starting capacity; the string grows as needed.
        StringBuilder sb = new StringBuilder(304);
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("activity");
        sb.append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("name").append(" TEXT NOT NULL,");
        sb.append("duration").append(" INTERGER,");
        sb.append("session_id").append(" TEXT NOT NULL,");
        sb.append("refer").append(" TEXT NOT NULL,");
        sb.append("realtime").append(" LONG,");
        sb.append("start_time").append(" LONG,");
        // appendColumnDefs adds the definitions shared with other record types after this table's
        // own columns.
        appendColumnDefs(sb);
        return sb.toString();
    }

    @Override
    public ContentValues toContentValues() {
        // Starts from the base class values so the shared columns are stored too; start_time comes
        // from getTime, matching what fromCursor reads back into setTime.
        ContentValues values = super.toContentValues();
        values.put("name", this.name);
        values.put("start_time", Long.valueOf(getTime()));
        values.put("duration", Integer.valueOf(this.duration));
        values.put("session_id", this.sessionId);
        values.put("refer", this.refer);
        values.put("realtime", Long.valueOf(this.realtime));
        return values;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRealtime(long realtime) {
        this.realtime = realtime;
    }

    @Override
    protected void writeBody(ByteArrayOutputStream buffer) throws IOException {
        // Type byte 2 marks an activity record; EventRecord writes 3.
        byte[] activityType = new byte[]{2};
        buffer.write(activityType);
    }

    public void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    @Override
    protected void appendValues(StringBuilder sb) {
        String pageName = "activity";
        // Example: name "Main", duration 5, session "s1", refer "" and realtime 1000 give
        // "activity,Main,5,s1,,1000".
        sb.append(pageName).append(",").append(this.name).append(",")
                .append(this.duration).append(",").append(this.sessionId)
                .append(",").append(this.refer).append(",").append(this.realtime);
    }

    public int getDuration() {
        return this.duration;
    }

    public void setSessionId(String sessionId) {
        if (sessionId != null) {
            this.sessionId = sessionId;
        }
    }

    public void setRefer(String refer) {
        if (refer != null) {
            this.refer = refer;
        }
    }

}
