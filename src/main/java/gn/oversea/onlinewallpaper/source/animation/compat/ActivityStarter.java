package gn.oversea.onlinewallpaper.source.animation.compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Starts an activity with launch options where the platform takes them, for a result, so that the
 * starter's onActivityResult runs when it returns (the screens clear their transition flag there).
 */
public class ActivityStarter {

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.startActivityForResult(intent, 0, options);
        } else {
            activity.startActivityForResult(intent, 0);
        }
    }
}
