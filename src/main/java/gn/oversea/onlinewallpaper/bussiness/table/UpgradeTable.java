/*
 * Describes the upgrade table: constants for a release's product, versions, release note, upgrade
 * mode, model, file name, md5, path, size and patch flag, plus a compare version, a forced flag
 * and a touched flag. It also builds the CREATE TABLE statement. getInstance returns one shared
 * instance, and the URIs and drop and delete SQL come from BaseTable.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class UpgradeTable extends BaseTable {

	/**
	 * The argument is ignored; the name is always upgrade, matching TABLE_NAME.
	 */
	public UpgradeTable(String tableName) {
		super("upgrade");
	}

	private static volatile UpgradeTable instance = null;

	/**
	 * Creates the instance on first call under the class lock, then returns it.
	 */
	synchronized public static UpgradeTable getInstance() {
		if (instance == null) {
			instance = new UpgradeTable("upgrade");
		}
		return instance;
	}

	public final static String TABLE_NAME = "upgrade";
	public final static String REQUEST_VERSION = "requestVersion";
	public final static String PRODUCT_NAME = "productName";
	public final static String VERSION = "version";
	public final static String DISPLAY_VERSION = "displayVersion";
	public final static String RELEASE_NOTE = "releaseNote";
	public final static String UPGRADE_MODE = "upgrademode";
	public final static String MODEL_NAME = "modelName";
	public final static String FILE_NAME = "fileName";
	public final static String MD5 = "md5";
	public final static String PATH = "path";
	public final static String SIZE = "size";
	public final static String PATCH = "patch";
	public final static String TOUCHED = "touched";
	
	//用于比较的版本号
	public final static String VERSION_CODE = "version_code";
	//是否强制升级
	public final static String IS_FORCED = "is_forced";

	@Override
	public String getCreateTableSql() {
		// touched defaults to 0 when an insert omits it. version_code is TEXT, so comparing it in
		// SQL orders as text, where '10' sorts before '9'. No column is unique, so each insert
		// adds a row.
		String sql = "CREATE TABLE upgrade" + "(" + _ID
				+ " INTEGER PRIMARY KEY, " + REQUEST_VERSION + " TEXT, "
				+ PRODUCT_NAME + " TEXT, " + VERSION + " TEXT, "
				+ DISPLAY_VERSION + " TEXT, " + RELEASE_NOTE + " TEXT, "
				+ UPGRADE_MODE + " INTEGER, " + MODEL_NAME + " TEXT, "
				+ FILE_NAME + " TEXT, " + MD5 + " TEXT, " + PATH + " TEXT, "
				+ SIZE + " INTEGER, " + PATCH + " INTEGER, "
				+ VERSION_CODE + " TEXT, " + IS_FORCED + " TEXT, " 
				+ TOUCHED + " INTEGER DEFAULT 0" + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
