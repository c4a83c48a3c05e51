/*
 * Describes the SQLite schema of the album table: column-name constants, and the CREATE TABLE
 * statement built from them, with no extra index SQL. One shared instance comes from getInstance,
 * and BaseTable gives it content URIs plus drop and delete statements for the same table.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class AlbumTable extends BaseTable {
	public final static String TABLE_NAME = "album";
	public final static String SEQUENCE = "sequence";
	public final static String TYPE = "type";
	public final static String NAME = "name";
	public final static String URL_CAT_TBN = "url_cat_tbn";
	public final static String URL_CAT_DES = "url_cat_des";
	public final static String WP_IDS_HOME = "wp_ids_home";
	public final static String WP_IDS_REMAIN = "wp_ids_remain";

	private static volatile AlbumTable instance = null;

	/**
	 * The argument is not used; the name is always album, matching TABLE_NAME and the CREATE TABLE
	 * string.
	 */
	public AlbumTable(String tableName) {
		super("album");
	}

	/**
	 * Creates the single instance on first call under the class lock, so concurrent first callers
	 * get the same object.
	 */
	synchronized public static AlbumTable getInstance() {
		if (instance == null) {
			instance = new AlbumTable("album");
		}
		return instance;
	}

	@Override
	public String getCreateTableSql() {
		String sql = "CREATE TABLE album" + "(" + _ID
				+ " INTEGER PRIMARY KEY, " + SEQUENCE + " INTEGER, " + TYPE
				+ " INTEGER, " + NAME + " TEXT, " + URL_CAT_TBN + " TEXT, "
				+ URL_CAT_DES + " TEXT, " + WP_IDS_HOME + " TEXT, "
				+ WP_IDS_REMAIN + " TEXT " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
