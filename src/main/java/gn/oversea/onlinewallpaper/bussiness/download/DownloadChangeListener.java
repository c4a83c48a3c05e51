package gn.oversea.onlinewallpaper.bussiness.download;

/**
 * Told by DownloadHandler, on its looper, each time the watched download changes.
 */
public interface DownloadChangeListener {

    /**
     * info is never null, and totalBytes is positive unless status is STATUS_FAILED.
     */
    void onDownloadChanged(DownloadInfo info);
}
