/*
 * Describes the feedback table: constants for an id, a title, content, update and submit times and
 * an updated flag. It also builds the CREATE TABLE statement. One shared instance comes from
 * getInstance, and URIs and drop and delete SQL come from BaseTable.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

public class FeedbackTable extends BaseTable {

  /**
   * The argument is ignored; the name is always feedback.
   */
  public FeedbackTable(String tableName) {
    super("feedback");
  }

  private static volatile FeedbackTable instance = null;

  synchronized public static FeedbackTable getInstance() {
    if (instance == null) {
      instance = new FeedbackTable("feedback");
    }
    return instance;
  }

  public final static String TABLE_NAME = "feedback";
  public final static String ID = "id";
  public final static String TITLE = "title";
  public final static String CONTENT = "content";
  public final static String UPDATE_TIME = "update_time";
  public final static String IS_UPDATED = "is_updated";
  public final static String SUBMIT_TIME = "submit_time";

  @Override
  public String getCreateTableSql() {
    // title must be non-null and unique. A new row with an existing title replaces the old row, so
    // at most one row exists per title, while id may repeat.
    String sql = "CREATE TABLE feedback" + "(" + _ID
        + " INTEGER PRIMARY KEY, " + ID + " INTEGER, "
        + TITLE + " TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, " + CONTENT + " TEXT, "
        + UPDATE_TIME + " DATE, " + IS_UPDATED + " INTEGER, "
        + SUBMIT_TIME + " DATE "
        + ")";
    return sql;
  }

  @Override
  public String getExtraSql() {
    return null;
  }
}
