package gn.oversea.onlinewallpaper.source.animation.compat;

import android.app.ActivityOptions;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

/**
 * A scale-up launch animation from a view's bounds; platforms without ActivityOptions get none.
 */
public class ScaleUpOptions {
    private final ActivityOptions options;

    private ScaleUpOptions(ActivityOptions options) {
        this.options = options;
    }

    public static ScaleUpOptions makeScaleUpAnimation(View source, int startX, int startY, int width, int height) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new ScaleUpOptions(ActivityOptions.makeScaleUpAnimation(source, startX, startY, width, height));
        }
        return new ScaleUpOptions(null);
    }

    public Bundle toBundle() {
        return options == null ? null : options.toBundle();
    }
}
