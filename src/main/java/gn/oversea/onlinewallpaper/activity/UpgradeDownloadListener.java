package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.bussiness.download.DownloadInfo;
import gn.oversea.onlinewallpaper.bussiness.download.DownloadListener2;
import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Download listener for the upgrade screen that reacts only to the download this activity started.
 */
class UpgradeDownloadListener implements DownloadListener2 {
    final UpgradeActivity activity;

    UpgradeDownloadListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadChanged(DownloadInfo downloadInfo) {
        // Null updates are ignored.
        if (downloadInfo != null) {
            Logger.log("UpgradeActivity", "downloadInfo.downloadID = " + downloadInfo.downloadId + " ;mDownId = " +
                    activity.downloadId);
            // Other downloads share the listener, so only the id the activity stored from
            // startDownload is handled.
            if (downloadInfo.downloadId == activity.downloadId) {
                UpgradeActivity.access$500(activity, downloadInfo);
            }
        }

    }
}
