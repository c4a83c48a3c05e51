/*
 * Describes the wallpaper table: constants for a wallpaper's id, three image URLs, size, type,
 * category, file size, font ids, download count, upload time and author. It also builds the CREATE
 * TABLE statement. getInstance returns one shared instance, and BaseTable adds URIs and drop and
 * delete SQL.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class WallpaperTable extends BaseTable {

	/**
	 * Uses the given name; it must stay wallpaper to match the CREATE TABLE string.
	 */
	public WallpaperTable(String tableName) {
		super(tableName);
	}

	private static volatile WallpaperTable instance = null;

	synchronized public static WallpaperTable getInstance() {
		if (instance == null) {
			instance = new WallpaperTable("wallpaper");
		}
		return instance;
	}

	public final static String TABLE_NAME = "wallpaper";
	public final static String WALLPAPER_ID = "wallpaper_id";
	public final static String URL_THUMB = "url_thumb";
	public final static String URL_SAMPLE = "url_sample";
	public final static String URL_SOURCE = "url_source";
	public final static String SIZE = "size";
	public final static String ATTR_TYPE = "attr_type";
	public final static String CATEGORY_ID = "category_id";
	public final static String FILE_SIZE = "fileSize";
	public final static String FONT_IDS = "font_ids";
	public final static String DOWNLOADS = "downloads";
	public final static String UPLOAD_TIME = "upload_time";
	public final static String AUTHOR = "author";
	/**
	 * Integer values declared for the attr_type column; nothing in this class checks them.
	 */
	public final static int ATTR_VALUE_1 = 1;
	public final static int ATTR_VALUE_2 = 2;

	@Override
	public String getCreateTableSql() {
		// wallpaper_id must be non-null and unique, so inserting an existing id replaces that row
		// with a new _id. downloads is an INTEGER with no default, so it stays null unless set.
		String sql = "CREATE TABLE wallpaper" + "("
				+ _ID + " INTEGER PRIMARY KEY, " + WALLPAPER_ID
				+ " INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, " + URL_THUMB
				+ " TEXT, " + CATEGORY_ID + " INTEGER," + URL_SAMPLE
				+ " TEXT, " + ATTR_TYPE + " INTEGER, " + URL_SOURCE
				+ " TEXT, " + SIZE + " TEXT, " + FILE_SIZE + " TEXT, "
				+ FONT_IDS + " TEXT, " + DOWNLOADS + " INTEGER, "
				+ UPLOAD_TIME + " TEXT, " + AUTHOR + " TEXT " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
