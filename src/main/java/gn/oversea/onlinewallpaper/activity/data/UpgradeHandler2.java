/*
 * Sends both upgrade result codes from UpgradeDataProcess to the same helper.checkUpgrade call: 1
 * when no request completed and 2 after a response was processed. Only the log text differs, and
 * other codes are ignored.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.util.Logger;

class UpgradeHandler2 extends Handler {
    final ResourceUpgradeHelper helper;

    UpgradeHandler2(ResourceUpgradeHelper resourceupgradehelper) {
        helper = resourceupgradehelper;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                Logger.d("ResourcesNeedUpgradeUtil", "requestVersionInfo WpMsg.UPGRADE_FAILURE");
                helper.checkUpgrade();
                break;
            case 2:
                Logger.d("ResourcesNeedUpgradeUtil", "requestVersionInfo WpMsg.UPGRADE_SUCCESS");
                helper.checkUpgrade();
                break;
            default:
                break;
        }
    }
}
