package gn.oversea.onlinewallpaper.source.compat.app;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

/**
 * The screen rect an activity scales up from: a box of the given size at an offset in a view.
 */
public class ScaleUpOptions {
    /**
     * ActivityStarter reads the bounds back under this key.
     */
    static final String KEY_SOURCE_BOUNDS = "scale_up_source_bounds";
    private final Rect bounds;

    private ScaleUpOptions(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Source at screen (100, 200), startX 10, startY 20, width 50, height 60 gives the rect (110,
     * 220, 160, 280).
     */
    public static ScaleUpOptions makeScaleUpOptions(View source, int startX, int startY, int width, int height) {
        int[] location = new int[2];
        source.getLocationOnScreen(location);
        int left = location[0] + startX;
        int top = location[1] + startY;
        return new ScaleUpOptions(new Rect(left, top, left + width, top + height));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SOURCE_BOUNDS, bounds);
        return bundle;
    }
}
