package gn.oversea.onlinewallpaper.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image load listener for the upgrade screen; only a successful load with a non-null bitmap is
 * handled.
 */
class UpgradeImageLoadListener implements ImageLoadingListener {
    final UpgradeActivity activity;

    UpgradeImageLoadListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            // The placeholder is hidden and the image resized only when a bitmap arrives.
            activity.emptyImageView.setVisibility(View.GONE);
            activity.adjustImageSize();
        }

    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }
}
