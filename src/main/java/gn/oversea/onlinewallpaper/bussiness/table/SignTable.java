/*
 * Describes the sign table: rows with a status text, a sign date and a wallpaper id. It also
 * builds the CREATE TABLE statement, and getInstance returns one shared instance.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class SignTable extends BaseTable {

  public SignTable(String tableName) {
    super(tableName);
  }

  private static volatile SignTable instance = null;

  synchronized public static SignTable getInstance() {
    if (instance == null) {
      instance = new SignTable("sign");
    }
    return instance;
  }

  public final static String TABLE_NAME = "sign";
  public final static String SIGN_DATE = "sign_date";
  public final static String WALLPAPER_ID = "wallpaper_id";
  public final static String STATUS = "status";

  @Override
  public String getCreateTableSql() {
    // sign_date is filled with the UTC insert time, as YYYY-MM-DD HH:MM:SS, when no value is
    // given.
    String sql = "CREATE TABLE sign" + "(" + _ID + " INTEGER PRIMARY KEY, "
        + STATUS + " TEXT, " + SIGN_DATE + " " + "  DATETIME DEFAULT CURRENT_TIMESTAMP , "
        + WALLPAPER_ID + " INTEGER " + ")";
    return sql;
  }

  @Override
  public String getExtraSql() {
    return null;
  }
}
