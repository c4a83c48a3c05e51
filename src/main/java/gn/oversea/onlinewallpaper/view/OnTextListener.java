package gn.oversea.onlinewallpaper.view;

/**
 * Single-method callback interface that receives a text string.
 */
public interface OnTextListener {
	public  void onText(String content);
}
