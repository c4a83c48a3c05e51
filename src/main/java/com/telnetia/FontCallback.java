package com.telnetia;

/**
 * Single-font result callback, carrying the font and an exception in one call.
 */
public interface FontCallback {
    void onResult(TelneTiaFile font, Exception e);
}
