/*
 * Describes the essay table: constants for an sid, content, publish time and an order value, plus
 * the CREATE TABLE statement. getInstance returns one shared instance named essay.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class EssayTable extends BaseTable {

	/**
	 * Uses the name it is given. A name other than essay would give URIs and drop or delete SQL
	 * for a table the CREATE statement never makes.
	 */
	public EssayTable(String tableName) {
		super(tableName);
	}

	private static volatile EssayTable instance = null;

	synchronized public static EssayTable getInstance() {
		if (instance == null) {
			instance = new EssayTable("essay");
		}
		return instance;
	}

	public final static String TABLE_NAME = "essay";
	public final static String SID = "sid";
	public final static String CONTENT = "content";
	public final static String PUBLISH_TIME = "publishtime";
	public final static String ORDERS = "orders";

	@Override
	public String getCreateTableSql() {
		String sql = "CREATE TABLE essay" + "(" + _ID + " INTEGER PRIMARY KEY, "
				+ SID + " TEXT, " + PUBLISH_TIME + " TEXT, "
				+ ORDERS + " INTEGER, "
				+ CONTENT + " TEXT " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
