package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.view.DownloadState;

/**
 * Runnable that moves the net detail activity's download state to SET when it runs.
 */
class DownloadFinishTask implements Runnable {
    final NetDetailActivity activity;

    DownloadFinishTask(NetDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setDownloadState(DownloadState.SET);
    }
}
