package gn.oversea.onlinewallpaper.activity;

import android.graphics.Bitmap;

import gn.oversea.onlinewallpaper.bussiness.bitmap.BitmapLoadCallback;
import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Bitmap load callback for detail pages that defers showing the image while a transition runs.
 */
class BaseDetailDownloadListener implements BitmapLoadCallback {
    final BaseDetailActivity activity;

    BaseDetailDownloadListener(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Logger.d("BaseDetailActivity", "onPreExecute start");
    }

    @Override
    public void onComplete(Bitmap bitmap) {
        Logger.d("BaseDetailActivity", "onPostExecute name=" + bitmap);
        // A null bitmap counts as a failure and releases the download.
        if (bitmap == null) {
            activity.releaseDownload();
        } else if (!activity.transitioning) {
            activity.applyBitmap(bitmap, true);
        } else {
            // Kept until BaseDetailTransitionListener.onEnd applies it.
            activity.pendingBitmap = bitmap;
        }

    }

    @Override
    public void onError(boolean hint, String error) {
        Logger.d("BaseDetailActivity", "onExecuteFailed error=" + error + ", isHint: " + hint);
        activity.releaseDownload();
        // The error is shown to the user only when hint is true.
        if (hint) {
            BaseDetailActivity.access$600(activity, error);
        }

    }
}
