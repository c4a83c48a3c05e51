package gn.oversea.onlinewallpaper.bussiness.download;

import android.database.ContentObserver;

/**
 * Watches DownloadHandler.CONTENT_URI and asks the handler to look at its download again.
 */
public class DownloadObserver extends ContentObserver {
    private final DownloadHandler handler;

    public DownloadObserver(DownloadHandler handler) {
        // The handler also carries the observer, so onChange runs on its looper.
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        // The change's details are not used. The handler reads the row again.
        handler.sendEmptyMessage(0);
    }
}
