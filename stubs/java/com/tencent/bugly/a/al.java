package com.tencent.bugly.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;

import com.tencent.bugly.crashreport.common.strategy.k;
import com.tencent.bugly.crashreport.page.PageInfo;
import com.tencent.bugly.crashreport.page.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the page store of an old build of the Bugly crash-report SDK (its internal class
 * com.tencent.bugly.a.al), which no registry serves. Only the members that the in-tree page module
 * calls. It keeps page records and sessions in an SQLite database, "bugly_page.db": one row a page
 * (PageInfo.reserved holds its row id), and one row a session holding the session as a Parcel.
 */
public class al {

	private static final String[] PAGE_COLUMNS = { "_id", "pid", "start_time", "name",
			"duration", "signature", "end_time", "timestamp", "page_index", "count", "status",
			"status_name", "pre_id", "session_id", "special_code" };

	private static al instance;

	private final SQLiteOpenHelper helper;

	private al(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "bugly_page.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE page (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid INTEGER,"
						+ " start_time INTEGER, name TEXT, duration INTEGER, signature TEXT,"
						+ " end_time INTEGER, timestamp INTEGER, page_index INTEGER, count INTEGER,"
						+ " status INTEGER, status_name TEXT, pre_id TEXT, session_id TEXT,"
						+ " special_code INTEGER)");
				db.execSQL("CREATE TABLE session (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " session_id TEXT, data BLOB)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized al a(Context context) {
		if (instance == null) {
			instance = new al(context);
		}
		return instance;
	}

	/**
	 * The latest page record with the given name, pid and status; a null argument matches any.
	 */
	public synchronized PageInfo a(String name, Integer pid, Integer status) {
		StringBuilder where = new StringBuilder("1");
		List<String> args = new ArrayList<String>();
		if (name != null) {
			where.append(" AND name = ?");
			args.add(name);
		}
		if (pid != null) {
			where.append(" AND pid = ?");
			args.add(String.valueOf(pid));
		}
		if (status != null) {
			where.append(" AND status = ?");
			args.add(String.valueOf(status));
		}
		List<PageInfo> pages = query(where.toString(), args.toArray(new String[0]), "_id DESC", "1");
		return pages.isEmpty() ? null : pages.get(0);
	}

	/**
	 * Adds the page record.
	 */
	public synchronized void a(PageInfo info) {
		info.reserved = (int) helper.getWritableDatabase().insert("page", null, values(info));
	}

	/**
	 * Writes the page record back over its row.
	 */
	public synchronized void b(PageInfo info) {
		helper.getWritableDatabase().update("page", values(info), "_id = ?",
				new String[] { String.valueOf(info.reserved) });
	}

	/**
	 * Adds the session.
	 */
	public synchronized void a(SessionInfo session) {
		Parcel parcel = Parcel.obtain();
		try {
			session.writeToParcel(parcel, 0);
			ContentValues values = new ContentValues();
			values.put("session_id", session.id);
			values.put("data", parcel.marshall());
			helper.getWritableDatabase().insert("session", null, values);
		} finally {
			parcel.recycle();
		}
	}

	/**
	 * No strategy is stored here: the strategy manager always has one.
	 */
	public k a() {
		return null;
	}

	/**
	 * All page records not yet taken into a session, oldest first.
	 */
	public synchronized List<PageInfo> e() {
		return query(null, null, "_id", null);
	}

	/**
	 * How many page records have the status.
	 */
	public static int c(int status) {
		return count("status = ?", new String[] { String.valueOf(status) });
	}

	/**
	 * How many page records there are.
	 */
	public static int d() {
		return count(null, null);
	}

	/**
	 * Drops the page records, once a session has been built from them.
	 */
	public static void f() {
		synchronized (instance) {
			instance.helper.getWritableDatabase().delete("page", null, null);
		}
	}

	private static int count(String where, String[] args) {
		synchronized (instance) {
			Cursor cursor = instance.helper.getReadableDatabase().query("page",
					new String[] { "COUNT(*)" }, where, args, null, null, null);
			try {
				return cursor.moveToFirst() ? cursor.getInt(0) : 0;
			} finally {
				cursor.close();
			}
		}
	}

	private List<PageInfo> query(String where, String[] args, String orderBy, String limit) {
		List<PageInfo> pages = new ArrayList<PageInfo>();
		Cursor cursor = helper.getReadableDatabase().query("page", PAGE_COLUMNS, where, args,
				null, null, orderBy, limit);
		try {
			while (cursor.moveToNext()) {
				PageInfo info = new PageInfo();
				info.reserved = cursor.getInt(0);
				info.pid = cursor.getInt(1);
				info.startTime = cursor.getLong(2);
				info.pageName = cursor.getString(3);
				info.duration = cursor.getLong(4);
				info.signature = cursor.getString(5);
				info.endTime = cursor.getLong(6);
				info.timestamp = cursor.getLong(7);
				info.index = cursor.getInt(8);
				info.count = cursor.getInt(9);
				info.status = cursor.getInt(10);
				info.statusName = cursor.getString(11);
				info.preId = cursor.getString(12);
				info.sessionId = cursor.getString(13);
				info.specialCode = cursor.getInt(14);
				pages.add(info);
			}
		} finally {
			cursor.close();
		}
		return pages;
	}

	private static ContentValues values(PageInfo info) {
		ContentValues values = new ContentValues();
		values.put("pid", info.pid);
		values.put("start_time", info.startTime);
		values.put("name", info.pageName);
		values.put("duration", info.duration);
		values.put("signature", info.signature);
		values.put("end_time", info.endTime);
		values.put("timestamp", info.timestamp);
		values.put("page_index", info.index);
		values.put("count", info.count);
		values.put("status", info.status);
		values.put("status_name", info.statusName);
		values.put("pre_id", info.preId);
		values.put("session_id", info.sessionId);
		values.put("special_code", info.specialCode);
		return values;
	}
}
