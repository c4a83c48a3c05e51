/*
 * Applies one download progress report on the UI thread, where UpgradeActivity.onDownloadChanged
 * posts it. It computes a percentage and logs it together with the activity's last shown value. It
 * then either shows the install option or passes the percentage on.
 */
package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.bussiness.download.DownloadInfo;
import gn.oversea.onlinewallpaper.util.Logger;

// 更新Percent的逻辑
class PercentUpdateTask implements Runnable {
    final DownloadInfo info;
    final UpgradeActivity activity;

    PercentUpdateTask(UpgradeActivity activity, DownloadInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Integer percent, for example 3,000,000 of 12,000,000 bytes gives 25; a totalBytes of 0
        // throws ArithmeticException.
        int percent = info.currentBytes * 100 / info.totalBytes;
        StringBuilder sb = new StringBuilder();
        sb.append("percent = ")
                .append(percent)
                .append(" ;mUiPercent = ").append(activity.uiPercent)
                .append(" ;info = ").append(info);
        Logger.info("UpgradeActivity", sb.toString());

        // Status 8 takes the install branch, and showInstallOnce ignores repeats; the percentage
        // is not applied in that case.
        if (8 == info.status) {
            //安装
            activity.showInstallOnce(info);
        } else {
            //下载中
            activity.updatePercent(percent);
        }
    }
}
