/*
 * Maps one app_event row to and from EventRecord in the same shape as ActivityRecord. fromCursor
 * reads the columns, toContentValues writes them, createTableSql defines the table, and the time
 * field travels in occur_time. writeBody gives type byte 3, and appendValues gives the
 * comma-joined fields. Event id and label pass through CommonUtil.truncate with 32, while session
 * id and para map only reject null.
 */
package com.e.a.b.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.e.a.util.CommonUtil;
import com.e.a.util.CursorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A custom event stored in the app_event table.
 */
public class EventRecord extends ReportRecord {
    private String eventId;
    private String eventLabel;
    private String sessionId;
    private String paraMap;

    public EventRecord() {
        super("app_event");
        eventId = "";
        eventLabel = "";
        sessionId = "";
        paraMap = "";
    }

    /**
     * Any exception while reading drops the partly filled record and returns a fresh empty
     * EventRecord instead of null.
     */
    public static EventRecord fromCursor(Cursor cursor) {
        EventRecord record = new EventRecord();
        try {
            restoreCommonFields(cursor, record);
            record.setTime(CursorUtil.getLong(cursor, "occur_time"));
            record.setEventId(CursorUtil.getString(cursor, "event_id"));
            record.setEventLabel(CursorUtil.getString(cursor, "event_label"));
            record.setSessionId(CursorUtil.getString(cursor, "session_id"));
            record.setParaMap(CursorUtil.getString(cursor, "para_map"));
        } catch (Exception e) {
            e.printStackTrace();
            record = new EventRecord();
        }
        return record;
    }

    public static String createTableSql() {
        // 321 is only the builder's starting capacity.
        StringBuilder sb = new StringBuilder(321);
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("app_event");
        sb.append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("event_id").append(" TEXT NOT NULL,");
        sb.append("event_label").append(" TEXT NOT NULL,");
        sb.append("session_id").append(" TEXT NOT NULL,");
        sb.append("para_map").append(" TEXT NOT NULL,");
        sb.append("occur_time").append(" LONG,");
        appendColumnDefs(sb);
        return sb.toString();
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        // Uses the inherited time field directly, the same value fromCursor restores from
        // occur_time.
        values.put("occur_time", Long.valueOf(this.time));
        values.put("event_id", this.eventId);
        values.put("event_label", this.eventLabel);
        values.put("session_id", this.sessionId);
        values.put("para_map", this.paraMap);
        return values;
    }

    @Override
    protected void writeBody(ByteArrayOutputStream buffer) throws IOException {
        // Type byte 3 marks a custom event; ActivityRecord writes 2.
        byte[] eventType = new byte[]{3};
        buffer.write(eventType);
    }

    public void setSessionId(String sessionId) {
        if (sessionId != null) {
            this.sessionId = sessionId;
        }
    }

    @Override
    protected void appendValues(StringBuilder sb) {
        // Example: id "newPage", an empty label, session "s1" and para map "{}" give
        // "newPage,,s1,{}".
        sb.append(eventId).append(",").append(eventLabel).append(",")
                .append(sessionId).append(",").append(paraMap);
    }

    public void setEventId(String eventId) {
        // A value CommonUtil.isEmpty reports as empty keeps the previous id, which starts as "".
        if (!CommonUtil.isEmpty(eventId)) {
            this.eventId = CommonUtil.truncate(eventId, 32);
        }
    }

    public void setEventLabel(String eventLabel) {
        // Same rule as setEventId: empty input is ignored, and longer labels pass through
        // CommonUtil.truncate with 32.
        if (!CommonUtil.isEmpty(eventLabel)) {
            this.eventLabel = CommonUtil.truncate(eventLabel, 32);
        }
    }

    public void setParaMap(String paraMap) {
        // The para map holds JSON text when built by PageVisit.toEventRecord, but any non-null
        // string is kept.
        if (paraMap != null) {
            this.paraMap = paraMap;
        }
    }

}
