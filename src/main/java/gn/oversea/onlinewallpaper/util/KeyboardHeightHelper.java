package gn.oversea.onlinewallpaper.util;

import android.content.Context;

/**
 * Remembers the soft keyboard's height, so the editor's tab panel can take it before the keyboard
 * shows again.
 */
public class KeyboardHeightHelper {
    private static final String KEYBOARD_HEIGHT = "keyboard_height";

    public KeyboardHeightHelper(Context context) {
    }

    public int getKeyboardHeight(Context context) {
        // Before any height has been saved this returns 0, so callers have to read 0 as "not known
        // yet" rather than as a real height.
        return (Integer) SharePrefUtil.getValue(context, KEYBOARD_HEIGHT, 0);
    }

    public void saveKeyboardHeight(Context context, int height) {
        SharePrefUtil.saveValue(context, KEYBOARD_HEIGHT, height);
    }
}
