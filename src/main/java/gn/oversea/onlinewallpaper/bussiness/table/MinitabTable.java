/*
 * Describes the minitab table: constants for a title, a description URL, pack ids and an order
 * value. It also builds the CREATE TABLE statement, and getInstance returns one shared instance.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class MinitabTable extends BaseTable {

	public MinitabTable(String tableName) {
		super(tableName);
	}

	private static volatile MinitabTable instance = null;

	synchronized public static MinitabTable getInstance() {
		if (instance == null) {
			instance = new MinitabTable("minitab");
		}
		return instance;
	}

	public final static String TABLE_NAME = "minitab";
	public final static String TITLE = "title";
	public final static String URL_DES = "url_des";
	public final static String PACK_IDS = "pack_ids";
	public final static String SEQUENCE = "sequence";

	@Override
	public String getCreateTableSql() {
		// No column has a UNIQUE constraint, so duplicate titles or sequences are all kept.
		String sql = "CREATE TABLE minitab" + "(" + _ID
				+ " INTEGER PRIMARY KEY, " + TITLE + " TEXT, " + SEQUENCE + " INTEGER, " + URL_DES + " TEXT, "
				+ PACK_IDS + " TEXT " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
