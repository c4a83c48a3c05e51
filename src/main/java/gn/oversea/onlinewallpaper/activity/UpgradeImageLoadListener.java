package gn.oversea.onlinewallpaper.activity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Image load listener for the upgrade screen; only a successful load with a non-null bitmap is
 * handled.
 */
class UpgradeImageLoadListener implements com.b.a.a.d.c {
    final UpgradeActivity activity;

    UpgradeImageLoadListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String uri, View view) {
    }

    @Override
    public void a(String uri, View view, com.b.a.a.a.c reason) {
    }

    @Override
    public void a(String uri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // The placeholder is hidden and the image resized only when a bitmap arrives.
            activity.emptyImageView.setVisibility(View.GONE);
            activity.adjustImageSize();
        }

    }

    @Override
    public void b(String uri, View view) {
    }
}
