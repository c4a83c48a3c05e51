package gn.oversea.onlinewallpaper.bussiness.download;

import android.graphics.Bitmap;

/**
 * Callbacks of WallpaperDownloadTask; onComplete always follows, even after onError.
 */
public interface DownloadListener2 {

    void onStart();

    void onComplete(Bitmap bitmap);

    void onError(boolean retry, String errorText);
}
