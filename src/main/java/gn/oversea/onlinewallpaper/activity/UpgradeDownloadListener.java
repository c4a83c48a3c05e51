package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.bussiness.download.DownloadInfo;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadChangeListener;
import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Download listener for the upgrade screen that reacts only to the download this activity started.
 */
class UpgradeDownloadListener implements DownloadChangeListener {
    final UpgradeActivity activity;

    UpgradeDownloadListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadChanged(DownloadInfo downloadInfo) {
        // Null updates are ignored.
        if (downloadInfo != null) {
            Logger.log("UpgradeActivity", "downloadInfo.downloadID = " + downloadInfo.id + " ;mDownId = " +
                    activity.downloadId);
            // Other downloads share the listener, so only the id the activity stored from
            // startDownload is handled.
            if (downloadInfo.id == activity.downloadId) {
                activity.onDownloadChanged(downloadInfo);
            }
        }

    }
}
