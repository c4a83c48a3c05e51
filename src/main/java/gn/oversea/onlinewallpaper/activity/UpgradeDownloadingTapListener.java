package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.OnTapListener;

/**
 * Tap listener while downloading; taps are ignored apart from a log line.
 */
class UpgradeDownloadingTapListener implements OnTapListener {
    final UpgradeActivity activity;

    UpgradeDownloadingTapListener(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        Logger.log("UpgradeActivity", "Is downloading now!");
    }
}
