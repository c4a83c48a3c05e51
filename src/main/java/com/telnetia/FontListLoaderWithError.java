/*
 * Runnable that loads fonts and also reports failure. It fetches all regions only when the
 * manager's cache is null or empty, then hands the callback both the cache and any exception.
 */
package com.telnetia;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

final class FontListLoaderWithError implements Runnable {
    private InputTextWatcher manager;
    private FontListCallback callback;

    FontListLoaderWithError(InputTextWatcher manager, FontListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Stays null on success and when the cache was already filled; on failure the cache keeps
        // its old value.
        Exception exception = null;
        if (manager.fonts == null || manager.fonts.size() == 0) {
            try {
                manager.fonts = new ArrayList(manager.client.fetchFonts("all"));
            } catch (IOException e) {
                exception = e;
                e.printStackTrace();
            } catch (JSONException e2) {
                exception = e2;
                e2.printStackTrace();
            }
        }
        callback.onFontsLoaded(manager.fonts, exception);
    }
}
