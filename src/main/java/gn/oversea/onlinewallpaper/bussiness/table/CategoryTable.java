/*
 * Describes the categorys table: constants for an id, order, name, type, thumbnail and description
 * URLs, and three wallpaper-id lists. It also builds the CREATE TABLE statement. One shared
 * instance comes from getInstance, and the content URIs and drop and delete SQL come from
 * BaseTable.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class CategoryTable extends BaseTable {

  /**
   * The argument is ignored, so the table is always named categorys, matching TABLE_NAME.
   */
  public CategoryTable(String tableName) {
    super("categorys");
  }

  private static volatile CategoryTable instance = null;

  /**
   * Creates the instance on first call under the class lock, then always returns it.
   */
  synchronized public static CategoryTable getInstance() {
    if (instance == null) {
      instance = new CategoryTable("categorys");
    }
    return instance;
  }

  public final static String TABLE_NAME = "categorys";
  public final static String UNIQUE_ID = "unique_id";
  public final static String SEQUENCE = "sequence";
  public final static String NAME = "name";
  public final static String TYPE = "type";
  public final static String URL_CAT_TBN = "url_cat_tbn";
  public final static String URL_CAT_DES = "url_cat_des";
  public final static String WP_IDS_ALL = "wp_ids_all";
  public final static String WP_IDS_EMOTION = "wp_ids_emotion";
  public final static String WP_IDS_MITO = "wp_ids_mito";

  @Override
  public String getCreateTableSql() {
    // unique_id carries no UNIQUE constraint here, so two rows with the same value are both
    // stored.
    String sql = "CREATE TABLE categorys" + "(" + _ID
        + " INTEGER PRIMARY KEY, " + UNIQUE_ID + " INTEGER , " + SEQUENCE
        + " INTEGER, " + TYPE + " INTEGER, " + NAME + " TEXT, " + URL_CAT_TBN
        + " TEXT, " + URL_CAT_DES + " TEXT, " + WP_IDS_ALL + " TEXT, "
        + WP_IDS_EMOTION + " TEXT, " + WP_IDS_MITO + " TEXT " + ")";
    return sql;
  }

  @Override
  public String getExtraSql() {
    return null;
  }
}
