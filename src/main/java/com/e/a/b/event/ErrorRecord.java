/*
 * Error report record, stored in the error_report table and serialized into bytes for upload. It
 * adds a message, a short hash code string and a repeat count to the common fields of
 * ReportRecord. fromCursor, toContentValues and createTableSql all use the same column names. The
 * byte form carries type byte 0x04, followed by the comma-joined message, count and hash.
 */
package com.e.a.b.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.e.a.util.CursorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 错误报告数据续表
 */
public class ErrorRecord extends ReportRecord {

  private String message = "";                                //异常信息
  private String shortHashCode = "";                       //异常信息哈希
  private int repeatCount = 1;                                //重复次数

  public ErrorRecord() {
    super("error_report");
  }

  /**
   * Rebuilds a record from the cursor's current row. If anything in the try block throws, the
   * partly filled record is dropped and a default one is returned instead, with an empty message
   * and hash and a repeat count of 1.
   */
  public static ErrorRecord fromCursor(Cursor cursor) {
    ErrorRecord result = new ErrorRecord();
    try {
      restoreCommonFields(cursor, result);
      result.setTime(CursorUtil.getLong(cursor, "error_time"));
      result.setMessage(CursorUtil.getString(cursor, "message"));
      result.setRepeatCount(CursorUtil.getInt(cursor, "repeat"));
      result.setShortHashCode(CursorUtil.getString(cursor, "short_hash_code"));
    } catch (Exception e) {
      e.printStackTrace();
      result = new ErrorRecord();
    }
    return result;
  }

  /**
   * Each column added here ends with a comma, so that appendColumnDefs can add the shared columns
   * and close the statement. The value 374 is only the builder's starting capacity.
   */
  public static String createTableSql() {
    StringBuilder sb = new StringBuilder(374);
    sb.append("CREATE TABLE IF NOT EXISTS ").append("error_report")
        .append(" (").append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
        .append("message").append(" TEXT NOT NULL,")
        .append("repeat").append(" INTERGER,")
        .append("short_hash_code").append(" TEXT NOT NULL,")
        .append("error_time").append(" LONG,");
    appendColumnDefs(sb);
    return sb.toString();
  }

  @Override
  public ContentValues toContentValues() {
    ContentValues values = super.toContentValues();
    values.put("message", message);
    values.put("short_hash_code", shortHashCode);
    // The inherited time is stored under error_time, the same column that fromCursor reads back.
    values.put("error_time", time);
    values.put("repeat", repeatCount);
    return values;
  }

  public void setRepeatCount(int repeatCount) {
    this.repeatCount = repeatCount;
  }

  @Override
  protected void writeBody(ByteArrayOutputStream stream) throws IOException {
    //记录类型标识
    stream.write(new byte[]{0x04});
  }

  /**
   * A null value is ignored, so the NOT NULL column keeps its empty-string default.
   */
  public void setShortHashCode(String short_hash_code) {
    if (short_hash_code != null) {
      this.shortHashCode = short_hash_code;
    }
  }

  @Override
  protected void appendValues(StringBuilder sb) {
    // With message boom, repeat 3 and hash ab12 this gives "boom,3,ab12", which is 11 bytes, so
    // toBytes returns 4+1+2+11 = 18 bytes.
    sb.append(message).append(",")
        .append(repeatCount).append(",")
        .append(shortHashCode);
  }

  /**
   * A null value is ignored, so the NOT NULL message column still gets an empty string.
   */
  public void setMessage(String message) {
    if (message != null) {
      this.message = message;
    }
  }

}
