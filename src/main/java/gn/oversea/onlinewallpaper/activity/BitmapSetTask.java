/*
 * Wraps one wallpaper-apply call as a Runnable so it can be posted to a thread or queue. The
 * activity, bitmap and info are fixed at construction and read once when run executes.
 */
package gn.oversea.onlinewallpaper.activity;

import android.graphics.Bitmap;

import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

/**
 * Carries the bitmap and its info to applyWallpaper when run.
 */
class BitmapSetTask implements Runnable {
    final Bitmap bitmap;
    final NetDetailActivity activity;
    final WallpaperInfo info;

    BitmapSetTask(NetDetailActivity activity, Bitmap bitmap, WallpaperInfo info) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.info = info;
    }

    @Override
    public void run() {
        activity.applyWallpaper(bitmap, info);
    }
}
