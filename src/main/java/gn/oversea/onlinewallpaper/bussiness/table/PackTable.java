/*
 * Describes the pack table: constants for a pack id, name, publish time, colour, an order value
 * and wallpaper ids. It also builds the CREATE TABLE statement, and getInstance returns one shared
 * instance named pack.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class PackTable extends BaseTable {

	public PackTable(String tableName) {
		super(tableName);
	}

	private static volatile PackTable instance = null;

	synchronized public static PackTable getInstance() {
		if (instance == null) {
			instance = new PackTable("pack");
		}
		return instance;
	}

	public final static String TABLE_NAME = "pack";
	public final static String PACK_ID = "pack_id";
	public final static String NAME = "name";
	public final static String PUBLISH_TIME = "publish_time";
	public final static String COLOR = "color";
	public final static String SEQUEN = "sequen";
	public final static String WALLPAPER_IDS = "wallpaper_ids";

	@Override
	public String getCreateTableSql() {
		// sequen is declared LONG, which SQLite gives numeric affinity; publish_time is declared
		// DATE, which also gets numeric affinity. pack_id has no UNIQUE constraint.
		String sql = "CREATE TABLE pack" + "(" + _ID
				+ " INTEGER PRIMARY KEY, " + PACK_ID + " INTEGER, " + SEQUEN
				+ " LONG, " + COLOR + " TEXT, " + NAME + " TEXT, "
				+ PUBLISH_TIME + " " + " DATE , " + WALLPAPER_IDS + " TEXT "
				+ ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
