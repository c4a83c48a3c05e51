package com.telnetia;

import java.util.ArrayList;
import java.util.List;

/**
 * The font repository: fetches the font list from the font service on a worker thread and keeps
 * the last list.
 */
public final class InputTextWatcher {
    /** Languages written in the basic Latin alphabet. */
    static final String[] LATIN_REGIONS = new String[]{"en", "de", "fr", "es", "it", "pt", "nl", "id", "ms", "sw"};
    /** Languages that need the extended Latin letters. */
    static final String[] LATIN1047_REGIONS = new String[]{"vi", "tr", "pl", "cs", "ro", "hu"};

    private static InputTextWatcher instance;
    List<TelneTiaFile> fonts;
    FontServiceClient client = new FontServiceClient();

    private InputTextWatcher() {
    }

    /**
     * Synchronized so two threads calling first at once cannot create two instances.
     */
    public static synchronized InputTextWatcher getInstance() {
        if (instance == null) {
            instance = new InputTextWatcher();
        }
        return instance;
    }

    /**
     * Returns at once. The callback runs on the new worker thread, not the caller's, and gets the
     * list with a null exception on success.
     */
    public void fetchFonts(final String[] regions, final FontListCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception exception = null;
                try {
                    // fonts is replaced only on success. A failed fetch passes the last kept list
                    // (null if none yet) along with the exception.
                    fonts = new ArrayList<TelneTiaFile>(client.fetchFontsForRegions(regions));
                } catch (Exception e) {
                    exception = e;
                    FontServiceClient.logError(e.toString(), e);
                }
                callback.onFontsLoaded(fonts, exception);
            }
        }).start();
    }
}
