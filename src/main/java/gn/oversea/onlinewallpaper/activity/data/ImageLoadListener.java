package gn.oversea.onlinewallpaper.activity.data;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The shared listener of ImageLoaderManager's loads; the loader itself puts the image in its view.
 */
class ImageLoadListener implements ImageLoadingListener {
    final ImageLoaderManager manager;

    ImageLoadListener(ImageLoaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason reason) {
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }
}
