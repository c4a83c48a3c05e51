/*
 * Supplies the error_report specifics by overriding EventDataManager hooks. These hooks convert a
 * cursor row to an ErrorRecord, choose the rows to read, give the per-read limit from
 * ConfigManager and record the last index that was read.
 */
package com.e.a.b.event;

import android.database.Cursor;

import com.e.analytics.core.ConfigManager;
import com.e.analytics.db.DatabaseHelper;

import java.util.HashMap;

/**
 * 错误报告保存, 读取, 实现.
 */
public class ErrorReportDao extends EventDataManager {

  public ErrorReportDao() {
    super("error_report", true);
  }

  @Override
  protected ReportRecord toRecord(Cursor c) {
    return ErrorRecord.fromCursor(c);
  }

  @Override
  protected void putLastIndex(HashMap<String, String> map, long lastReadingEndIndex) {
    // The index is stored as a decimal string under the table name; for example, 42 is stored as
    // "42".
    map.put("error_report", lastReadingEndIndex + "");
  }

  @Override
  protected int readLimit() {
    return ConfigManager.getInstance().getReadLimit("error_report");
  }

  @Override
  protected Cursor queryUnsent() {
    // Only the table name is passed; every other query argument is null.
    return DatabaseHelper.getInstance().query("error_report", null, null, null, null, null, null);
  }

}
