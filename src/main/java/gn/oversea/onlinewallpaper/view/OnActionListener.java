package gn.oversea.onlinewallpaper.view;

/**
 * Single-method callback interface that takes no arguments and returns nothing.
 */
public interface OnActionListener {
	public void onAction();
}
