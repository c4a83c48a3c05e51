/*
 * Cursor helpers over DatabaseHelper. query returns the newest row by _id, already moved to that
 * row, or throws NoRecordException for an empty table. The getters read columns by name from the
 * cursor's current row.
 */
package com.e.a.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.e.a.error.NoRecordException;
import com.e.analytics.db.DatabaseHelper;

public class CursorUtil {

	/**
	 * The newest row of a table, moved to first.
	 */
	public static Cursor query(String table) throws NoRecordException {
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase()
				.query(table, null, null, null, null, null, "_id DESC", "1");
		if (!cursor.moveToFirst()) {
			// The cursor is closed here because the caller receives no cursor to close once the
			// exception is thrown.
			cursor.close();
			throw new NoRecordException(table);
		}
		return cursor;
	}

	public static long getLong(Cursor cursor, String column) {
		// getColumnIndexOrThrow raises IllegalArgumentException for an unknown column name, rather
		// than passing index -1 to the read.
		return cursor.getLong(cursor.getColumnIndexOrThrow(column));
	}

	public static int getInt(Cursor cursor, String column) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(column));
	}

	public static String getString(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	public static void close(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	public static boolean isEmpty(Cursor cursor) {
		return cursor == null || cursor.getCount() == 0;
	}

	public static int update(String table, long id, ContentValues values) {
		return DatabaseHelper.getInstance().update(table, values, "_id = ?", new String[] { String.valueOf(id) });
	}
}
