package gn.oversea.onlinewallpaper.activity.data;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The shared listener of ImageLoaderManager's loads; the loader itself puts the image in its view.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    /**
     * Nothing is overridden, so every callback keeps SimpleImageLoadingListener's empty default.
     */
    final ImageLoaderManager manager;

    ImageLoadListener(ImageLoaderManager manager) {
        this.manager = manager;
    }
}
