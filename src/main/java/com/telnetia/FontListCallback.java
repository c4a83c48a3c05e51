package com.telnetia;

import java.util.List;

/**
 * Font-list result callback, carrying the list and an exception in one call.
 */
public interface FontListCallback {
    void onFontsLoaded(List<TelneTiaFile> fonts, Exception e);
}
