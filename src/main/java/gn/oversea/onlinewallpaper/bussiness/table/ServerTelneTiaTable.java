/*
 * Describes a font table named keyiservercloudfont with one row per font_name. Each row holds a
 * display name, source, and local paths and download URLs for a sample and a full font file, plus
 * download time, id, percent and status. It also builds the CREATE TABLE statement and exposes
 * string code constants. getInstance returns one shared instance, and BaseTable adds URIs and drop
 * and delete SQL.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class ServerTelneTiaTable extends BaseTable {

	/**
	 * Uses the given name; it must stay keyiservercloudfont to match the CREATE TABLE string.
	 */
	public ServerTelneTiaTable(String tableName) {
		super(tableName);
	}

	/**
	 * The _B constants hold the same strings as CODE_ZERO and CODE_ONE, so they compare equal.
	 */
	public static final String CODE_ZERO = "0";
	public static final String CODE_ONE = "1";
	public static final String CODE_ZERO_B = "0";
	public static final String CODE_ONE_B = "1";
	public static final String CODE_TWO = "2";

	private static volatile ServerTelneTiaTable instance = null;

	/**
	 * Creates the instance on first call under the class lock, then always returns that object.
	 */
	synchronized public static ServerTelneTiaTable getInstance() {
		if (instance == null) {
			instance = new ServerTelneTiaTable("keyiservercloudfont");
		}
		return instance;
	}

	public final static String TABLE_NAME = "keyiservercloudfont";
	
	/**
	 * This column is the table's unique key; see the CREATE TABLE statement.
	 */
	public final static String FONT_NAME = "font_name";

	//字体文件展现名称
	public final static String FONT_SHOW_NAME = "font_show_name";
	
	//字体来源
	public final static String FONT_FROM = "font_from";
	
	//用于展示的字体存放的地方。
	public final static String FONT_SIMPLE_FILE_PATH = "font_simple_file_path";
	
	//用于保存字体的地方
	public final static String FONT_FILE_PATH = "font_file_path";
	
	//字体所处的状态
	public final static String FONT_STATUS = "font_status";
	
	//简单字体文件下载的URL
	public final static String FONT_SIMPLE_FILE_URL = "font_simple_file_url";
	
	//字体文件下载的URL
	public final static String FONT_FILE_URL = "font_file_url";

	//字体下载的开始时间
	public final static String FONT_DOWNLOAD_TIME = "font_download_time";
	
	//字体下载的ID
	public final static String FONT_DOWNLOAD_ID = "font_download_id";
	
	//字体下载的百分比
	public final static String FONT_DOWNLOAD_PERCENT = "font_download_percent";
	
	

	@Override
	public String getCreateTableSql() {
		// font_name must be non-null and unique, and inserting an existing name replaces that row.
		// font_download_id and font_download_percent get integer affinity because their declared
		// type contains INT.
		String sql = "CREATE TABLE keyiservercloudfont" + "(" + _ID
				+ " INTEGER PRIMARY KEY, " + FONT_NAME + " TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, " + FONT_FROM + " TEXT, "
				+ FONT_SIMPLE_FILE_PATH + " TEXT, " + FONT_FILE_PATH + " TEXT, " 
				+ FONT_SIMPLE_FILE_URL + " TEXT, " + FONT_FILE_URL + " TEXT, "
				+ FONT_SHOW_NAME + " TEXT, " + FONT_DOWNLOAD_TIME + " TEXT, "
				+ FONT_DOWNLOAD_ID + " INTERGER, " 
				+ FONT_DOWNLOAD_PERCENT + " INTERGER, " 
				+ FONT_STATUS + " TEXT " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
