/*
 * Session record, kept in the session table and serialized into bytes for upload. Besides the
 * common ReportRecord fields it holds a session id, a duration, launch and connection flags, an
 * interval, a last-quit time and an uploaded flag. createTableSql, toContentValues and fromCursor
 * share one set of column names, and the inherited time is stored as start_time. The byte form
 * carries type byte 0x01, followed by a values string. lastQuitTime and hasUploaded go to the
 * table but not into that string.
 */
package com.e.a.b.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.e.a.util.CursorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 单次会话记录, 包含App启动时间, 应用状态, 会话持续时间等.
 */
public class SessionRecord extends ReportRecord {

  private String sessionId = "";           //会话标识
  private int duration = 0;                //应用使用时长
  /**
   * A new record counts as a launch (1) until fromCursor or setIsLaunch replaces the value.
   */
  private int isLaunch = 1;                //是否为启动
  private int isConnected = 0;             //是否联网
  private long interval = 0L;              //启动间隔
  private int hasUploaded = 0;             //该会话是否被上传
  //最后一次退出时间
  private long lastQuitTime;

  public SessionRecord() {
    super("session");

  }

  /**
   * Restores the shared fields and then the session columns. If anything throws, a default record
   * is returned in place of the partly read one.
   */
  public static SessionRecord fromCursor(Cursor cursor) {
    SessionRecord result = new SessionRecord();
    try {
      restoreCommonFields(cursor, result);
      result.setTime(CursorUtil.getLong(cursor, "start_time"));
      result.setSessionId(CursorUtil.getString(cursor, "session_id"));
      result.setDuration(CursorUtil.getInt(cursor, "duration"));
      result.setIsLaunch(CursorUtil.getInt(cursor, "is_launch"));
      result.setIsConnected(CursorUtil.getInt(cursor, "is_connected"));
      result.setInterval(CursorUtil.getInt(cursor, "interval"));
      result.setLastQuitTime(CursorUtil.getLong(cursor, "last_quit_time"));
      result.setHasUploaded(CursorUtil.getInt(cursor, "has_uploaded"));
    } catch (Exception e) {
      e.printStackTrace();
      result = new SessionRecord();
    }
    return result;
  }

  /**
   * Each session column ends with a comma before appendColumnDefs adds the shared columns and the
   * closing ");". The value 303 is only the starting capacity.
   */
  public static String createTableSql() {
    StringBuilder sb = new StringBuilder(303);
    sb.append("CREATE TABLE IF NOT EXISTS ").append("session").append(" (")
        .append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
        .append("session_id").append(" TEXT NOT NULL,")
        .append("duration").append(" INTERGER,")
        .append("is_launch").append(" INTERGER,")
        .append("interval").append(" LONG,")
        .append("is_connected").append(" INTERGER,")
        .append("start_time").append(" LONG,")
        .append("last_quit_time").append(" LONG,")
        .append("has_uploaded").append(" INTERGER,");
    appendColumnDefs(sb);
    return sb.toString();
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = super.toContentValues();
    // The inherited time is stored as start_time, which is the column fromCursor reads back into
    // setTime.
    values.put("start_time", time);
    values.put("session_id", sessionId);
    values.put("duration", duration);
    values.put("is_launch", isLaunch);
    values.put("interval", interval);
    values.put("is_connected", isConnected);
    values.put("last_quit_time", lastQuitTime);
    values.put("has_uploaded", hasUploaded);
    return values;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setInterval(long interval) {
    this.interval = interval;
  }

  @Override
  protected void writeBody(ByteArrayOutputStream stream) throws IOException {
    //记录类型标识
    stream.write(new byte[]{0x01});
  }

  /**
   * A null value is ignored, so the NOT NULL session_id column keeps an empty string.
   */
  public void setSessionId(String session_id) {
    if (session_id != null) {
      this.sessionId = session_id;
    }
  }

  @Override
  protected void appendValues(StringBuilder sb) {
    // The literal "session" leads the string. For example, id abc, duration 10, launch 1, interval
    // 0 and connected 1 give "session,abc,10,1,0,1", which is 20 bytes, so toBytes returns 27
    // bytes.
    sb.append("session").append(",")
        .append(sessionId).append(",")
        .append(duration).append(",")
        .append(isLaunch).append(",")
        .append(interval).append(",")
        .append(isConnected);
  }

  public String getSessionId() {
    return sessionId;
  }

  public int getIsLaunch() {
    return isLaunch;
  }

  public void setIsConnected(int isConnected) {
    this.isConnected = isConnected;
  }

  public void setIsLaunch(int is_launch) {
    this.isLaunch = is_launch;
  }

  public long getLastQuitTime() {
    return lastQuitTime;
  }

  public void setHasUploaded(int hasUploaded) {
    this.hasUploaded = hasUploaded;
  }

  public void setLastQuitTime(long lastQuitTime) {
    this.lastQuitTime = lastQuitTime;
  }
}
