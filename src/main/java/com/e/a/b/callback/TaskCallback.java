package com.e.a.b.callback;

/**
 * 任务执行状态回调.
 */
public abstract class TaskCallback {

  /**
   * 任务开始执行时
   */
  public abstract void onStart();

  /**
   * 任务执行进度回调.
   */
  public abstract void onProgress(int percent);

  /**
   * 任务执行暂停
   */
  public abstract void onPause();

  /**
   * 任务执行停止
   */
  public abstract void onStop();
}
