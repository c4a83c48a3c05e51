/*
 * Opens analytics.db at version 1 as a single shared helper built from CommonUtil's context, so
 * CommonUtil.init must run first. insert counts the table's rows, then lets InsertPolicy choose
 * per table whether to refuse, overwrite the row with the same short_hash_code, drop the oldest
 * row first, or simply insert. The write methods are synchronized on the helper; query and the
 * transaction calls are not.
 */
package com.e.analytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.e.a.b.event.ActivityRecord;
import com.e.a.b.event.ErrorRecord;
import com.e.a.b.event.EventRecord;
import com.e.a.b.event.SessionRecord;
import com.e.a.b.insert.InsertDecision;
import com.e.a.b.insert.InsertPolicy;
import com.e.a.util.CommonUtil;

/**
 * The SDK's four tables: session, activity, app_event and error_report. Each insert first asks
 * InsertPolicy what to do.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance;
	private final Context context;

	private DatabaseHelper(Context context) {
		// With version 1 and an empty onUpgrade, raising the version would leave the existing
		// tables unchanged.
		super(context, "analytics.db", null, 1);
		this.context = context;
	}

	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper(CommonUtil.getContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SessionRecord.createTableSql());
		db.execSQL(ActivityRecord.createTableSql());
		db.execSQL(EventRecord.createTableSql());
		db.execSQL(ErrorRecord.createTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private InsertDecision decide(String table, long count, ContentValues values) {
		if ("error_report".equals(table)) {
			return InsertPolicy.decideWithLimit(context, count, values);
		}
		if ("app_event".equals(table)) {
			return InsertPolicy.decideForEvent(context, count, values);
		}
		return InsertPolicy.decideDefault(context, count, values);
	}

	public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// The row count is taken before the insert, so the policy sees the current size of the
		// table.
		long count = DatabaseUtils.queryNumEntries(db, table);
		switch (decide(table, count, values)) {
		case NOT_ALLOWED:
			// SQLiteDatabase.insert also returns -1 on failure, so a caller cannot tell a refusal
			// from an error.
			return -1;
		case UPDATE_OLD_RECORD:
			// Returns the number of rows updated rather than a row id, so this path gives a count
			// and the insert path gives an id.
			return db.update(table, values, "short_hash_code = ?",
					new String[] { values.getAsString("short_hash_code") });
		case DELETE_OLDEST:
			// Deletes the row with the smallest _id, then falls through to the insert, which keeps
			// the row count the same.
			db.delete(table, "_id = (SELECT MIN(_id) FROM " + table + ")", null);
			break;
		default:
			break;
		}
		// Returns the new row id, or -1 on failure.
		return db.insert(table, nullColumnHack, values);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		// This call is not synchronized, and the caller must close the returned cursor.
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public synchronized int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public void beginTransaction() {
		getWritableDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getWritableDatabase().endTransaction();
	}
}
