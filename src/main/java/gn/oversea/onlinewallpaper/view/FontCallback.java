package gn.oversea.onlinewallpaper.view;

import android.graphics.Typeface;

/**
 * Lets a caller read and set a font name and apply a typeface.
 */
public interface FontCallback {
    String getFontName();
    
    void setFontName(String str);
    
    void setTypeface(Typeface typeface);
}
