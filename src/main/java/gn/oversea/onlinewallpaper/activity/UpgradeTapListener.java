package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.OnTapListener;

/**
 * Tap listener once the download is done: sets progress state 6, then installs the downloaded APK.
 */
class UpgradeTapListener implements OnTapListener {
    final UpgradeActivity activity;

    UpgradeTapListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        activity.onProgress(6);
        WallpaperUtil.installApk(activity, activity.apkPath);
    }
}
