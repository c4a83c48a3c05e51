/*
 * Builds a Rect from a view's position in its window and its current size.
 */
package gn.oversea.onlinewallpaper.source.animation.transition.util;

import android.graphics.Rect;
import android.view.View;

/**
 * The rect a view covers in its window.
 */
public class ViewBounds {
    public static Rect getBounds(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Window coordinates, not screen ones: a 300 by 200 view at (20, 100) gives Rect(20, 100,
        // 320, 300).
        return new Rect(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }
}
