package gn.oversea.onlinewallpaper.activity;

import android.graphics.Bitmap;

import gn.oversea.onlinewallpaper.bussiness.download.DownloadListener2;
import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Bitmap load callback for detail pages that defers showing the image while a transition runs.
 */
class BaseDetailDownloadListener implements DownloadListener2 {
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
        // A null bitmap counts as a failure and hides the loading view.
        if (bitmap == null) {
            activity.hideLoading();
        } else if (!activity.transitioning) {
            activity.showBitmap(bitmap, true);
        } else {
            // Kept until BaseDetailTransitionListener.onEnd applies it.
            activity.pendingBitmap = bitmap;
        }

    }

    @Override
    public void onError(boolean hint, String error) {
        Logger.d("BaseDetailActivity", "onExecuteFailed error=" + error + ", isHint: " + hint);
        // This runs on the download task's worker thread: the loading view and the text are
        // handed to the main thread, the text as the handler's message 9.
        activity.mainHandler.post(activity::hideLoading);
        // The error is shown to the user only when hint is true.
        if (hint) {
            activity.handler.obtainMessage(9, error).sendToTarget();
        }

    }
}
