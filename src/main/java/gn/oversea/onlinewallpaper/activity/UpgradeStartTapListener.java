package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.OnTapListener;

/**
 * Tap listener that starts the upgrade download after checking storage and network.
 */
class UpgradeStartTapListener implements OnTapListener {
    final UpgradeActivity activity;

    UpgradeStartTapListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        // Storage is checked before the network, so low storage is reported first.
        if (!WallpaperUtil.checkStorageAvailable(activity)) {
            activity.showToast(R.string.inter_lock_merroy);
        } else if (!NetworkUtils.isNetworkAvailable(activity, false)) {
            activity.showToast(R.string.no_network);
        } else {
            activity.downloadId = activity.startDownload();
            // -1 means no download was started, -2 means the target folder could not be created
            if (activity.downloadId != -1L) {
                if (activity.downloadId == -2L) {
                    activity.showToast(R.string.create_folder_problem);
                } else {
                    // Reaching this branch means any id other than -1 and -2 counts as a started
                    // download.
                    activity.onProgress(3);
                    activity.upgradeButton.updateProgress(activity.uiPercent);
                    // Monitoring starts with the new id, which UpgradeDownloadListener also
                    // compares against.
                    activity.downloadHandler.setDownloadId(activity.downloadId);
                    // The id is persisted under "app_download_id".
                    SharePrefUtil.saveValue(activity, "app_download_id", Long.valueOf(activity.downloadId));
                    Logger.log("UpgradeActivity", "mUpgradeCallback mDownId = " + activity.downloadId);
                }
            }

        }
    }
}
