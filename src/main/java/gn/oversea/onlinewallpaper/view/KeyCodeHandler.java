package gn.oversea.onlinewallpaper.view;

/**
 * Contract for handling an integer key code and returning a boolean result.
 */
public interface KeyCodeHandler {
	public boolean handleKeyCode(int code);
}
