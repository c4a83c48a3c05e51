/*
 * Callback interface with one no-argument onDone completion method.
 */
package gn.oversea.onlinewallpaper.view;

public abstract interface SimpleCallback {

  public abstract void onDone();
}
