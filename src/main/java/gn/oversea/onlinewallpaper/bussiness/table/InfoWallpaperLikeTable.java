/*
 * Describes a table that only records wallpaper ids, one per row. It builds the matching CREATE
 * TABLE statement, and getInstance returns one shared instance.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class InfoWallpaperLikeTable extends BaseTable {

	public InfoWallpaperLikeTable(String tableName) {
		super(tableName);
	}

	private static volatile InfoWallpaperLikeTable instance = null;

	synchronized public static InfoWallpaperLikeTable getInstance() {
		if (instance == null) {
			instance = new InfoWallpaperLikeTable("infowallpaperlike");
		}
		return instance;
	}

	public final static String TABLE_NAME = "infowallpaperlike";
	public final static String WALLPAPER_ID = "wallpaper_id";

	@Override
	public String getCreateTableSql() {
		// Re-inserting an id already present replaces its row rather than adding one, so each
		// wallpaper_id appears at most once.
		String sql = "CREATE TABLE infowallpaperlike" + "(" + _ID + " INTEGER PRIMARY KEY, " + WALLPAPER_ID
				+ " INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE" + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
