package com.e.a.b.event;

import com.e.a.error.InvalidDataException;

/**
 * 通用记录数据编码器
 */
public interface RecordEncoder {
  /**
   * 写入一条记录.
   *
   * @param record       记录实例.
   * @param recordLength 记录长度.
   */
  int encodeRecord(ReportRecord record, int recordLength) throws InvalidDataException;

  /**
   * 获取最终字节码数据.
   */
  byte[] toBytes();

  /**
   * 获取当前参与序列化的 Records 个数.
   */
  int getRecordCount();

  /**
   * 获取当前序列化后的字节码大小.
   */
  int getByteSize();
}
