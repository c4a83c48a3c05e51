/*
 * Base for the per-table sources. appendTo asks the subclass for unsent rows, turns each into a
 * ReportRecord with toRecord and hands it to the RecordEncoder with the remaining byte budget. It
 * then lets putLastIndex store the _id of the last appended row. remainingSize, totalAddLength and
 * lastRecordIndex are instance state shared by appendTo and appendRecords. Subclasses supply
 * readLimit, which the constructor calls.
 */
package com.e.a.b.event;

import android.database.Cursor;

import com.e.analytics.db.DatabaseHelper;
import com.e.a.error.InvalidDataException;
import com.e.a.util.CursorUtil;
import com.e.analytics.util.Logger;

import java.util.HashMap;

/**
 * Reads the records of one table and appends them to an encoder until the size limit is reached.
 */
public abstract class EventDataManager implements EventDataSource {
    private String tableName;
    /**
     * Sum of the sizes the encoder reports; only the constructor sets it to zero, so it adds up
     * over every appendTo call on this instance.
     */
    private int totalAddLength;
    private int remainingSize;
    private int limit;
    private boolean enabled;
    /**
     * _id of the last row the encoder accepted, -1 until one is accepted.
     */
    private long lastRecordIndex;

    protected EventDataManager(String tableName, boolean enabled) {
        this.totalAddLength = 0;
        this.remainingSize = 0;
        this.lastRecordIndex = -1L;
        this.limit = 0;
        this.enabled = true;
        this.tableName = tableName;
        // readLimit runs inside the base constructor, before subclass fields are set; the shown
        // overrides only read ConfigManager.
        this.limit = readLimit();
        this.enabled = enabled;
    }

    protected abstract Cursor queryUnsent();

    protected Cursor queryAll() {
        DatabaseHelper db = DatabaseHelper.getInstance();
        return db.query(tableName, null, null, null, null, null, null);
    }

    protected Cursor queryBefore(long endIdExclusive) {
        DatabaseHelper db = DatabaseHelper.getInstance();
        // Example: endIdExclusive 40 gives "_id < 40", so row 40 itself is not read.
        String where = "_id < " + endIdExclusive;
        return db.query(tableName, null, where, null, null, null, null);
    }

    protected abstract ReportRecord toRecord(Cursor cursor);

    private int appendRecord(ReportRecord record, RecordEncoder encoder) throws InvalidDataException {
        return encoder.encodeRecord(record, remainingSize);
    }

    private void appendRecords(Cursor cursor, RecordEncoder encoder) {
        // The do-while reads the first row before any check, so the cursor must hold at least one
        // row; appendTo checks this with CursorUtil.isEmpty.
        cursor.moveToFirst();
        to:
        do {
            try {
                ReportRecord record = toRecord(cursor);
                int size = appendRecord(record, encoder);
                // The reduced budget is what the next appendRecord call passes to the encoder.
                remainingSize -= size;
                totalAddLength += size;
                lastRecordIndex = CursorUtil.getLong(cursor, "_id");
            } catch (InvalidDataException e) {
                String caller = Logger.label("putMaxSizeData");
                Logger.log(tableName + "EventDataManager", caller + e.getMessage());
                // InvalidDataException means the record no longer fits, so the loop stops and
                // later rows wait. Example: a budget of 100 and sizes 40, 50 and 30 leave 10 after
                // two rows; the third throws, and lastRecordIndex keeps the second row's _id.
                break to;
            } catch (Exception e) {
                // Other failures skip only this row, and its _id is not recorded.
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
    }

    protected abstract void putLastIndex(HashMap<String, String> positions, long lastRecordId);

    // Falls back to 3 when the configured value is not positive.
    private int computeLevel() {
        // Example: limit 5 gives 4, and limit 1 gives 0.
        int computed = limit - 1;
        return computed < 0 ? 3 : computed;
    }

    @Override
    public int getLimit() {
        // Returns the adjusted level, while getMaxSize returns the raw configured limit.
        return computeLevel();
    }

    @Override
    public String getName() {
        return tableName;
    }

    public int getMaxSize() {
        return limit;
    }

    @Override
    public int appendTo(RecordEncoder encoder, int remaining, HashMap<String, String> positions) {
        int total = 0;
        // Returns 0 when disabled, when remaining is not positive, when the query finds no row or
        // when an exception is caught.
        if (enabled && remaining > 0) {
            this.remainingSize = remaining;
            Cursor cursor = null;
            try {
                cursor = queryUnsent();
                if (CursorUtil.isEmpty(cursor)) {
                    // The finally block still closes the cursor on this early return.
                    return 0;
                }

                appendRecords(cursor, encoder);
                // Runs after all rows, so the stored position reflects the last accepted row.
                putLastIndex(positions, lastRecordIndex);
                String caller = Logger.label("addEventData");
                Logger.log(tableName, caller + " mTotalAddLength = " + totalAddLength
                        + " mLastRecordIndex = " + lastRecordIndex);
                total = totalAddLength;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CursorUtil.close(cursor);
            }
        }
        return total;
    }

    protected abstract int readLimit();

}
