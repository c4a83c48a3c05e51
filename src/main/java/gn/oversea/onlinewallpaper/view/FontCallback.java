package gn.oversea.onlinewallpaper.view;

import android.graphics.Typeface;

/**
 * Lets a caller read and set the text shown and apply a typeface.
 */
public interface FontCallback {
    String getText();
    
    void setText(String str);
    
    void setTypeface(Typeface typeface);
}
