/*
 * Describes the banner table schema: column constants for a banner's id, order, text, image URL,
 * size, type, colour, wallpaper ids and ad images. It also builds the CREATE TABLE statement from
 * them. getInstance hands out one shared instance, whose URIs and drop and delete SQL come from
 * BaseTable.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class BannerTable extends BaseTable {

	/**
	 * The argument is ignored; the name is always banner, which keeps the URIs in line with the
	 * CREATE TABLE string.
	 */
	public BannerTable(String tableName) {
		super("banner");
	}

	private static volatile BannerTable instance = null;

	/**
	 * Creates the instance on first call under the class lock and returns that same object
	 * afterwards.
	 */
	synchronized public static BannerTable getInstance() {
		if (instance == null) {
			instance = new BannerTable("banner");
		}
		return instance;
	}

	public final static String TABLE_NAME = "banner";
	public final static String BANNER_ID = "banner_id";
	public final static String SEQUENCE = "sequence";
	public final static String NAME = "name";
	public final static String DESCRIPTION = "description";
	public final static String URL_BANNER = "url_banner";
	public final static String SIZE = "size";
	public final static String BANNER_TYPE = "banner_type";
	public final static String COLOR = "color";
	public final static String WP_IDS = "wp_ids";
	public final static String AD_IMAGE = "ad_image";
	public final static String AD_JUMP_IMAGE = "ad_jump_image";
	public final static String AD_JUMP_IMAGE_LINK = "ad_jump_image_link";

	@Override
	public String getCreateTableSql() {
		// banner_id must be non-null and unique. Inserting a row whose banner_id already exists
		// deletes the old row and stores the new one, which gets a fresh _id unless one is
		// supplied. No index SQL follows, since getExtraSql returns null.
		String sql = "CREATE TABLE banner" + "("
				+ _ID
				+ " INTEGER PRIMARY KEY, "
				+ BANNER_ID
				+ " INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, "
				+ SEQUENCE
				+ " INTEGER, "
				+ NAME
				+ " TEXT, "
				+ DESCRIPTION
				+ " TEXT, "
				+ URL_BANNER
				+ " TEXT, "
				+ SIZE
				+ " TEXT, "
				+ BANNER_TYPE
				+ " INTEGER, "
				+ COLOR
				+ " TEXT, "
				+ WP_IDS
				+ " TEXT, "
				+ AD_IMAGE
				+ " TEXT, "
				+ AD_JUMP_IMAGE
				+ " TEXT, "
				+ AD_JUMP_IMAGE_LINK + " TEXT " + ")";
		return sql;
	}

	@Override
	public String getExtraSql() {
		return null;
	}
}
