/*
 * Session-table variant of TableRowDeleter. At construction it checks whether the uploaded id
 * equals the _ID read from the session query. On a match, it deletes only rows with a smaller id
 * and afterwards marks that row has_uploaded = 1. Otherwise it uses the parent's where clause and
 * does nothing after deleting.
 */
package com.e.analytics.job;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.e.analytics.db.DatabaseHelper;
import com.e.a.error.NoRecordException;
import com.e.a.util.CursorUtil;
import com.e.analytics.util.Logger;

class SessionDeleteJob extends TableRowDeleter {
	final EventFlushJob owner;

	private boolean lastRecordMatches;

	public SessionDeleteJob(EventFlushJob owner, String maxUploadedId) {
		super(owner, "session", maxUploadedId);
		this.owner = owner;
		lastRecordMatches = isLastRecord(maxUploadedId);
	}

	private boolean isLastRecord(String maxId) {

		Cursor cursor = null;
		
		String id;
		try {
			cursor = CursorUtil.query("session");
			id = CursorUtil.getString(cursor, BaseColumns._ID);
			return id.equals(maxId);
		} catch (NoRecordException ex) {
			Logger.debug("Session Delete", Logger.label("isMaxRecordIsLastRecord")
					+ "no session");
			return false;
		} finally {
			// Closed on every path, including when the query finds no record.
			CursorUtil.close(cursor);
		}

	}

	@Override
	protected String buildWhereClause(String maxId) {
		if (lastRecordMatches) {
			// Example: a max id of "42" that matches the queried row gives "_id < 42", which
			// leaves row 42 in place; a non-numeric id throws NumberFormatException.
			long id = Long.parseLong(maxId);
			return BaseColumns._ID + " < " + id;
		} else {
			return super.buildWhereClause(maxId);
		}
	}

	@Override
	protected void afterDelete() {
		clearTableCache();

	}

	protected void clearTableCache() {
		if (lastRecordMatches) {
			ContentValues cv = new ContentValues();
			cv.put("has_uploaded", 1);
			String where = BaseColumns._ID + " = " + maxUploadedId;
			DatabaseHelper.getInstance().update("session", cv, where,
					null);
		}

	}

}
