/*
 * Callback interface invoked once per tick through its onTick method.
 */
package gn.oversea.onlinewallpaper.view;

public abstract interface TickCallback {

    public abstract void onTick();
}
