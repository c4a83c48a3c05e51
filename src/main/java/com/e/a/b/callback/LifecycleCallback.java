/*
 * Abstract callback with one hook for an open event and one for a close event.
 */
package com.e.a.b.callback;

public abstract class LifecycleCallback {

  public abstract void onOpen();
  public abstract void onClose();
}
