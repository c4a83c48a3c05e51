/*
 * Resets the download control of NetDetailActivity after an operation. If the control still shows
 * SAVING_WORDS it returns to SAVE_WORDS, and any other state becomes DOWNLOAD.
 */
package gn.oversea.onlinewallpaper.activity;

import gn.oversea.onlinewallpaper.view.DownloadState;

class DownloadOrSaveTask implements Runnable{
    final NetDetailActivity activity;

    DownloadOrSaveTask(NetDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.detailChange.getState().equals(DownloadState.SAVING_WORDS)) {
            activity.setDownloadState(DownloadState.SAVE_WORDS);
        } else {
            activity.setDownloadState(DownloadState.DOWNLOAD);
        }
    }
}
