/*
 * Describes the local table: rows with a wallpaper id, a URI, a file path and an insert time. It
 * also builds the CREATE TABLE statement, and getInstance returns one shared instance.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class LocalTable extends BaseTable {

	/**
	 * Protected, so outside this package only subclasses call it; other code goes through
	 * getInstance.
	 */
	protected LocalTable(String tableName) {
		super(tableName);
	}

	private static volatile LocalTable instance = null;

	synchronized public static LocalTable getInstance() {
		if (instance == null) {
			instance = new LocalTable("local");
		}
		return instance;
	}

	public final static String TABLE_NAME = "local";
	public final static String WALLPAPER_ID = "wallpaper_id";
	public final static String PATH = "path";
	public final static String URI = "uri";
	public final static String DOWN_DATE = "down_date";

	@Override
	public String getCreateTableSql() {
		// wallpaper_id is not unique, so one wallpaper can have several rows. down_date is filled
		// with the UTC insert time when no value is given.
		String sql = "CREATE TABLE local" + "(" + _ID
				+ " INTEGER PRIMARY KEY, " + WALLPAPER_ID + " INTEGER , "
				+ URI + " TEXT, " + PATH + " TEXT, " + DOWN_DATE
				+ " DATETIME DEFAULT CURRENT_TIMESTAMP " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
