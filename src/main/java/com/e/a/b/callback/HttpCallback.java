package com.e.a.b.callback;

import org.apache.http.HttpResponse;

/**
 * HTTP 响应状态回调函数
 */
public abstract class HttpCallback {

  /**
   * 收到 HTTP 响应
   */
  public abstract void onResponse(HttpResponse response);

  /**
   * 请求失败
   */
  public abstract void onError(Exception e);
}
