/*
 * Base for the persisted report records. It holds the network and device fields that every record
 * shares, and it maps them to columns, to ContentValues and to upload bytes. Subclasses add their
 * own columns before calling appendColumnDefs. They restore shared fields with
 * restoreCommonFields, and they supply a type byte and a values string through writeBody and
 * appendValues. toBytes joins these in a fixed order: time, body, then the length-prefixed values.
 */
package com.e.a.b.event;

import android.content.ContentValues;
import android.database.Cursor;

import com.e.a.util.ByteConverter;
import com.e.a.util.CommonUtil;
import com.e.a.util.CursorUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

/**
 * 续表的基类, 定义了些续表共享的属性和函数.
 * 子类需要继承此类, 以定义表头, 解析, 和数据序列化
 */
public abstract class ReportRecord {
  /**
   * This stays "**" unless setNetworkType receives a non-empty value.
   */
  private String networkType = "**";   //网络类型
  private String appVersion = "";      //App版本号
  private String tableName = "";       //数据库表名

  //网络设备信息
  private String wifiHotSpotMac = "";  //Wifi热点Mac
  private String baseStationInfo = ""; //基站信息
  protected long time;                 //记录时间

  protected ReportRecord(String tableName) {
    this.tableName = tableName;
    // The app version field starts empty here; setAppVersion can replace
    // it, but only with a non-empty value.
    appVersion = "";
  }

  //从数据库游标中恢复所有子类共用的字段取值
  protected static void restoreCommonFields(Cursor cursor, ReportRecord target) {
    // The setters skip null or empty strings, so an empty column keeps the field's default instead
    // of overwriting it.
    target.setNetworkType(CursorUtil.getString(cursor, "network_type"));
    target.setAppVersion(CursorUtil.getString(cursor, "app_version"));
    target.setBaseStationInfo(CursorUtil.getString(cursor, "base_station_info"));
    target.setWifiHotSpotMac(CursorUtil.getString(cursor, "wifi_hot_spot_mac"));
  }

  private final static Object textSuffix = " TEXT,";

  //填充表头字段
  public final static void appendColumnDefs(StringBuilder sb) {
    // This must be the last append. It follows the subclass columns, which must end with a comma,
    // and it closes the statement with ");".
    sb.append("app_version").append(" TEXT NOT NULL,")
        .append("network_type").append(" TEXT NOT NULL,")
        .append("wifi_hot_spot_mac").append(textSuffix)
        .append("base_station_info").append(" TEXT ")
        .append(");");
  }

  //写入字段值串, 以2字节长度作前缀
  private void writeSchema(ByteArrayOutputStream stream) throws IOException {
    StringBuilder sb = new StringBuilder();
    appendValues(sb);
    // getBytes() uses the platform default charset, so the length prefix counts encoded bytes, not
    // characters.
    byte[] pool = sb.toString().getBytes();
    stream.write(ByteConverter.toBytes(pool.length, 2));
    stream.write(pool);
  }

  //将公共字段写入 ContentValues
  public ContentValues toContentValues() {
    ContentValues values = new ContentValues();
    values.put("network_type", networkType);
    values.put("app_version", appVersion);
    values.put("wifi_hot_spot_mac", wifiHotSpotMac);
    values.put("base_station_info", baseStationInfo);
    return values;
  }

  /**
   * 子类需实现此方法, 将自身数据写入流中.
   */
  protected abstract void writeBody(ByteArrayOutputStream stream) throws IOException;

  /**
   * 子类需实现此方法, 以逗号分隔追加字段值.
   */
  protected abstract void appendValues(StringBuilder sb);

  public void setTime(long time) {
    this.time = time;
  }

  protected void writeTime(ByteArrayOutputStream stream) throws IOException {
    // The time is converted by CommonUtil.toSeconds and then written as 4 bytes.
    stream.write(ByteConverter.toBytes(CommonUtil.toSeconds(time), 4));
  }

  public long getTime() {
    return time;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public void setAppVersion(String appVersion) {
    // A null or empty value, as judged by CommonUtil.isEmpty, keeps the current value.
    if (!CommonUtil.isEmpty(appVersion)) {
      this.appVersion = appVersion;
    }
  }

  public String getNetworkType() {
    return networkType;
  }

  public void setNetworkType(String networkType) {
    if (!CommonUtil.isEmpty(networkType)) {
      this.networkType = networkType;
    }
  }

  public String getWifiHotSpotMac() {
    return wifiHotSpotMac;
  }

  public void setWifiHotSpotMac(String hotSpotMac) {
    if (!CommonUtil.isEmpty(hotSpotMac)) {
      this.wifiHotSpotMac = hotSpotMac;
    }
  }

  public String getBaseStationInfo() {
    return baseStationInfo;
  }

  public void setBaseStationInfo(String deviceInfo) {
    if (!CommonUtil.isEmpty(deviceInfo)) {
      this.baseStationInfo = deviceInfo;
    }
  }

  /**
   * 序列化为字节: 时间, 类型标识, 字段值串.
   */
  public byte[] toBytes() {
    // For example, time, a type byte and the values "a,1,b" give 4+1+2+5 = 12 bytes.
    ByteArrayOutputStream stream = null;
    try {
      stream = new ByteArrayOutputStream();
      writeTime(stream);
      writeBody(stream);
      writeSchema(stream);
      return stream.toByteArray();
    } catch (Exception e) {
      // On any failure the caller gets an empty array, never a partial encoding.
      e.printStackTrace();
    } finally {
      // The stream is closed in finally, which runs after toByteArray has already built the
      // result.
      CommonUtil.closeQuietly(new Closeable[]{stream});
    }
    return new byte[0];
  }

  @Override
  public String toString() {
    // Because this goes through toContentValues, any columns added by a subclass override also
    // appear.
    return toContentValues().toString();
  }
}
