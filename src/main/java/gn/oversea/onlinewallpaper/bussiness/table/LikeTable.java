/*
 * Describes the like table: constants for a wallpaper's id, URLs, size, type, category, font ids,
 * upload time, author and forward URL, plus the CREATE TABLE statement. Three further methods
 * build ALTER TABLE statements that add upload_time, author and forward_url to an existing table.
 * getInstance returns one shared instance.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LikeTable extends BaseTable {

	/**
	 * Uses the given name; getInstance passes like, which every SQL string here also hard-codes.
	 */
	public LikeTable(String tableName) {
		super(tableName);
	}

	private static volatile LikeTable instance = null;

	synchronized public static LikeTable getInstance() {
		if (instance == null) {
			instance = new LikeTable("like");
		}
		return instance;
	}

	public final static String WALLPAPER_ID = "wallpaper_id";
	public final static String URL_THUMB = "url_thumb";
	public final static String URL_SAMPLE = "url_sample";
	public final static String URL_SOURCE = "url_source";
	public final static String SIZE = "size";
	public final static String ATTR_TYPE = "attr_type";
	public final static String CATEGORY_ID = "category_id";
	public final static String FILE_SIZE = "fileSize";
	public final static String FONT_IDS = "font_ids";
	public final static String DOWN_DATE = "down_date";
	public final static String UPLOAD_TIME = "upload_time";
	public final static String AUTHOR = "author";
	public final static String FORWARD_URL = "forward_url";
	/**
	 * Private, unlike the other tables' TABLE_NAME, so code outside this class must use tableName
	 * from BaseTable.
	 */
	private final static String TABLE_NAME = "like";

	@Override
	public String getCreateTableSql() {
		// wallpaper_id is non-null and unique, and inserting an existing id replaces that row.
		// down_date defaults to the UTC insert time in SQLite's text form, YYYY-MM-DD HH:MM:SS.
		String sql = "CREATE TABLE like" + "("
				+ _ID + " INTEGER PRIMARY KEY, " + WALLPAPER_ID
				+ " INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, " + URL_THUMB
				+ " TEXT, " + CATEGORY_ID + " INTEGER," + URL_SAMPLE
				+ " TEXT, " + ATTR_TYPE + " INTEGER, " + URL_SOURCE
				+ " TEXT, " + SIZE + " TEXT, " + FILE_SIZE + " TEXT, "
				+ FONT_IDS + " TEXT, " + UPLOAD_TIME + " TEXT, " + AUTHOR + " TEXT, "
				+ FORWARD_URL + " TEXT, " + DOWN_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}

	/**
	 * Existing rows get the date on which this string is built, formatted yyyy-MM-dd in the
	 * device's default time zone. SQLite rejects ADD COLUMN for a column that already exists, and
	 * getCreateTableSql already includes upload_time, so run this only on a table that lacks it.
	 */
	public String getAddUploadTimeSql() {
		Date date = new Date();
		String sql = "ALTER TABLE like ADD COLUMN " + UPLOAD_TIME + " TEXT DEFAULT '"
				+ new SimpleDateFormat("yyyy-MM-dd").format(date) + "'";
		return sql;
	}

	/**
	 * Existing rows get an empty author. As with upload_time, this fails on a table that already
	 * has the column.
	 */
	public String getAddAuthorSql() {
		String sql = "ALTER TABLE like ADD COLUMN " + AUTHOR + " TEXT DEFAULT ''";
		return sql;
	}

	/**
	 * Existing rows get an empty forward_url. This also fails if the column already exists.
	 */
	public String getAddForwardUrlSql() {
		String sql = "ALTER TABLE like ADD COLUMN " + FORWARD_URL + " TEXT DEFAULT ''";
		return sql;
	}
}
