/*
 * Static rules that pick an InsertDecision for a new row by comparing a caller-supplied row count
 * with limits from the shared ConfigData. decideWithLimit first looks in error_report for a row
 * with the same short_hash_code. When one is found, it turns newRecord into an update of that
 * row's repeat counter. decideWithPermission refuses when the configuration is disabled;
 * decideForEvent and decideDefault use the plain count limit.
 */
package com.e.a.b.insert;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.e.a.b.config.ConfigData;
import com.e.analytics.core.config.ConfigManagerBase;
import com.e.analytics.db.DatabaseHelper;
import com.e.a.util.CursorUtil;

/**
 * Decides how a new record is stored, based on the configured limits.
 */
public class InsertPolicy {

    public static boolean isEnabled(Context context) {
        return getConfig(context).isEnabled();
    }

    public static boolean isDisabled(Context context) {
        return !isEnabled(context);
    }

    private static InsertDecision decideByCount(Context context, long count, ContentValues newRecord) {
        return chooseMode(count, getConfig(context).getCountLimit());
    }

    private static InsertDecision chooseMode(long count, int limit) {
        // Example: a limit of 100 gives INSERT_NORAMAL for count 99 and DELETE_OLDEST for count
        // 100 or more.
        return count >= limit ? InsertDecision.DELETE_OLDEST : InsertDecision.INSERT_NORAMAL;
    }

    // If the same error is already stored, rewrites the values into an update of its repeat counter.
    private static boolean bumpRepeatCount(Context context, ContentValues newRecord) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        String keyHash = newRecord.getAsString("short_hash_code");
        String table = "error_report";
        String selection = "short_hash_code = ?";
        String[] selectionArgs = {keyHash};
        Cursor cursor = null;
        boolean repeat = false;

        try {
            cursor = dbHelper.query(table, null, selection, selectionArgs, null, null, null);
            if (!CursorUtil.isEmpty(cursor)) {
                repeat = true;
                // Only the first matching row is read.
                cursor.moveToFirst();
                int column = cursor.getColumnIndex("repeat");
                int newTotal = cursor.getInt(column) + 1;
                // newRecord is changed in place, so after clear only repeat and short_hash_code
                // remain; a stored repeat of 3 becomes 4.
                newRecord.clear();
                newRecord.put("repeat", newTotal);
                newRecord.put("short_hash_code", keyHash);
            }
        } finally {
            // Query failures propagate after the cursor is closed.
            CursorUtil.close(cursor);
        }

        return repeat;
    }

    public static InsertDecision decideWithLimit(Context context, long count, ContentValues newRecord) {
        // The repeat check runs first, so a repeated error never reaches the limit check, which
        // here uses the unique limit instead of the count limit.
        return bumpRepeatCount(context, newRecord)
                ? InsertDecision.UPDATE_OLD_RECORD
                : chooseMode(count, getConfig(context).getUniqueLimit());
    }

    public static InsertDecision decideForEvent(Context context, long count, ContentValues newRecord) {
        return decideByCount(context, count, newRecord);
    }

    public static InsertDecision decideDefault(Context context, long count, ContentValues newRecord) {
        return decideByCount(context, count, newRecord);
    }

    public static InsertDecision decideWithPermission(Context context, long count, ContentValues newRecord) {
        return isDisabled(context) ? InsertDecision.NOT_ALLOWED : decideByCount(context, count, newRecord);
    }

    private static ConfigData getConfig(Context context) {
        // Each decision reads the shared ConfigManagerBase configuration at call time.
        return ConfigManagerBase.getInstance().getConfig();
    }
}
