/*
 * Callback interface with a single no-argument onComplete notification method.
 */
package gn.oversea.onlinewallpaper.view;

public abstract interface ActionCallback2 {

  public abstract void onComplete();
}
