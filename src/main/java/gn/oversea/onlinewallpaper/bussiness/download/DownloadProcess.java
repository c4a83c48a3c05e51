package gn.oversea.onlinewallpaper.bussiness.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

/**
 * Told by DownloadManager when a download ends: when it is the app's own upgrade package
 * (preference app_download_id) and it succeeded, the package is handed to the installer.
 */
public class DownloadProcess extends BroadcastReceiver {
    private static final String TAG = "DownloadProcess";

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 when the broadcast carries no download id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // The default must be a Long so the cast holds when the preference is unset.
        long appDownloadId = (Long) SharePrefUtil.getValue(context, "app_download_id", -1L);
        Logger.d(TAG, "download complete id = " + id + ", app download id = " + appDownloadId);
        // Broadcasts for other downloads are ignored, and -1 never matches even when the
        // preference is unset.
        if (id == -1 || id != appDownloadId) {
            return;
        }
        DownloadInfo info = DownloadHelper.getInstance().query(id);
        // Failed or removed upgrade downloads are dropped without notice.
        if (info != null && info.status == DownloadManager.STATUS_SUCCESSFUL) {
            WallpaperUtil.installApk(context, info.localPath);
        }
    }
}
