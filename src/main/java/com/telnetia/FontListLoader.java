/*
 * Runnable that fills the manager's shared font cache from a fetch of all regions when the cache
 * is null or empty, then always reports the cache to the callback.
 */
package com.telnetia;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

final class FontListLoader implements Runnable {
    private InputTextWatcher manager;
    private KeyboardShowRunnable callback;

    FontListLoader(InputTextWatcher manager, KeyboardShowRunnable callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (manager.fonts == null || manager.fonts.size() == 0) {
            try {
                // Fetch failures are only printed, so the callback can still receive a null or
                // empty list.
                manager.fonts = new ArrayList(manager.client.fetchFonts("all"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callback.onFontsLoaded(manager.fonts);
    }
}
