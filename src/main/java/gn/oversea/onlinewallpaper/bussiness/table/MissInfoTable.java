/*
 * Describes the miss_infos table, holding an sid text with an integer miss value. It also builds
 * the CREATE TABLE statement, and getInstance returns one shared instance.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class MissInfoTable extends BaseTable {

	public MissInfoTable(String tableName) {
		super(tableName);
	}

	private static volatile MissInfoTable instance = null;

	synchronized public static MissInfoTable getInstance() {
		if (instance == null) {
			instance = new MissInfoTable("miss_infos");
		}
		return instance;
	}

	public final static String TABLE_NAME = "miss_infos";
	public final static String SID = "sid";
	public final static String MISS = "miss";

	@Override
	public String getCreateTableSql() {
		// sid is not unique, so repeated sids make separate rows.
		String sql = "CREATE TABLE miss_infos" + "(" + _ID
				+ " INTEGER PRIMARY KEY, " + SID + " TEXT, " + MISS
				+ " INTEGER " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
