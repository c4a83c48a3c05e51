package gn.oversea.onlinewallpaper.util;

import android.content.Context;

/**
 * Converts between dp and pixels on the context's display.
 */
public class DisplayUtils {

    /**
     * At density 2.0, 16 dp is 32.0 px; the result is not rounded.
     */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
