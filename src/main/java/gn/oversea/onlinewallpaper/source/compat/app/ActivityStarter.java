package gn.oversea.onlinewallpaper.source.compat.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

/**
 * Starts an activity that plays its own enter transition from the source bounds in the options
 * (AnimationHost reads them from the intent), so the system's transition is turned off. It starts
 * it for a result, so that the starter's onActivityResult runs when it returns (the screens clear
 * their transition flag there).
 */
public class ActivityStarter {
    public static void start(Activity activity, Intent intent, Bundle options) {
        if (options != null) {
            // Options without the key give null bounds, and the activity then fades in instead of
            // scaling.
            intent.setSourceBounds((Rect) options.getParcelable(ScaleUpOptions.KEY_SOURCE_BOUNDS));
        }
        activity.startActivityForResult(intent, 0);
        // The system animation is turned off; otherwise it would play over the activity's own
        // transition.
        activity.overridePendingTransition(0, 0);
    }
}
