/*
 * Abstract listener that receives the timestamps when a timed span starts and stops.
 */
package com.e.a.b.callback;

/**
 * 监听耗时回调函数.
 */
public abstract class DurationListener {

  public abstract void onStart(long timestamp);

  public abstract void onStop(long timestamp);
}
