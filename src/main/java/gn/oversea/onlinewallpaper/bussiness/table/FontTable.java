/*
 * Describes the font table: constants for a font id, text content, size, colour, coordinates,
 * family, line, rotation and alignment. It also builds the CREATE TABLE statement. getInstance
 * returns one shared instance named font, and BaseTable adds the URIs and drop and delete SQL.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class FontTable extends BaseTable {

	/**
	 * Uses the given name, so the name must stay font to match the hard-coded CREATE TABLE string.
	 */
	public FontTable(String tableName) {
		super(tableName);
	}

	private static volatile FontTable instance = null;

	synchronized public static FontTable getInstance() {
		if (instance == null) {
			instance = new FontTable("font");
		}
		return instance;
	}

	public final static String TABLE_NAME = "font";
	public final static String FONT_ID = "font_id";
	public final static String CONTENT = "content";
	public final static String FONT_SIZE = "font_size";
	public final static String FONT_COLOR = "font_color";
	public final static String FONT_COORD = "font_coord";
	public final static String FONT_FAMILY = "font_family";
	public final static String LINE = "line";
	public final static String ROTATION = "rotation";
	public final static String ALIGN = "align";

	@Override
	public String getCreateTableSql() {
		// font_id must be non-null and unique, and an insert with an existing font_id replaces
		// that row. rotation is declared FLOAT, so SQLite stores it with real affinity.
		String sql = "CREATE TABLE font" + "(" + _ID
				+ " INTEGER PRIMARY KEY, " + FONT_ID + " INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, " + CONTENT + " TEXT, "
				+ FONT_SIZE + " INTEGER, " + FONT_COLOR + " TEXT, "
				+ FONT_FAMILY + " TEXT, " + LINE + " INTEGER, " + ROTATION
				+ " FLOAT," + FONT_COORD + " TEXT," + ALIGN + " TEXT "
				+ ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
