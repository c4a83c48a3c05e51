/*
 * Handler for upgrade request messages. Codes 1 and 2, logged as failure and success, are each
 * logged and then both call UpgradeUtil.handleUpgrade, so they end on the same path. Any other
 * code is ignored.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.util.Logger;

class UpgradeHandler extends Handler {
    final UpgradeUtil host;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so this must be
     * built on a thread that has one.
     */
    UpgradeHandler(UpgradeUtil upgradeUtil) {
        this.host = upgradeUtil;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                Logger.d("UpgradeUtil", "requestVersionInfo WpMsg.UPGRADE_FAILURE");
                host.handleUpgrade();
                break;
            case 2:
                Logger.d("UpgradeUtil", "requestVersionInfo WpMsg.UPGRADE_SUCCESS");
                host.handleUpgrade();
                break;
            default:
                break;
        }
    }
}
