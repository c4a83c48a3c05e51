/*
 * Callback with no arguments or result, called to ask for a refresh.
 */
package gn.oversea.onlinewallpaper.bussiness.callback;

public interface RefreshCallback {

	public void refresh();
}
