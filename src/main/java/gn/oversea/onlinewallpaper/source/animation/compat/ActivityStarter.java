package gn.oversea.onlinewallpaper.source.animation.compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Starts an activity with launch options where the platform takes them.
 */
public class ActivityStarter {

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.startActivity(intent, options);
        } else {
            activity.startActivity(intent);
        }
    }
}
