/*
 * Collects event fields through setters, and build turns them into an EventRecord. It converts the
 * extras map to JSON and attaches the id of the last session. The string setters ignore null, so
 * category and action stay empty unless they are given a value.
 */
package com.e.a.b.event;

import com.e.a.error.NoRecordException;
import com.e.a.util.CommonUtil;
import com.e.a.util.SessionManager;

import java.util.Map;

/**
 * 事件续表数据构造器
 */
public class EventBuilder {

  /**
   * If setTimestamp is never called, build passes 0 as the record time.
   */
  private long timestamp;       //事件发生时间
  private String category = "";    //事件名称
  private String action = "";          //事件标签
  private Map<String, Object> extras = null;  //事件附加属性参数

  public EventBuilder() {
  }

  public EventRecord build() {
    EventRecord ret = new EventRecord();
    ret.setEventId(category);
    ret.setEventLabel(action);
    ret.setTime(timestamp);
    ret.setParaMap(CommonUtil.mapToJson(extras));
    // If SessionManager throws NoRecordException, the record gets an empty session id and build
    // still returns.
    String sessionId = "";
    try {
      sessionId = SessionManager.getLastSession().getSessionId();
    } catch (NoRecordException e) {
      e.printStackTrace();
    }
    ret.setSessionId(sessionId);
    return ret;
  }

  public void setTimestamp(long timeStamp) {
    this.timestamp = timeStamp;
  }

  public void setCategory(String eventId) {
    if (eventId != null) {
      this.category = eventId;
    }
  }

  public void setExtras(Map<String, Object> extras) {
    this.extras = extras;
  }

  public void setAction(String eventLabel) {
    if (eventLabel != null) {
      this.action = eventLabel;
    }
  }

}
