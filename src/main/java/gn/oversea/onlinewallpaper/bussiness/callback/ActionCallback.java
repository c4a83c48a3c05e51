/*
 * Callback with no arguments or result, called to run a single action.
 */
package gn.oversea.onlinewallpaper.bussiness.callback;

public interface ActionCallback {

	public void invoke();
}
