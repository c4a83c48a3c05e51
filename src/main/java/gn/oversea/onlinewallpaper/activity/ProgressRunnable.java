/*
 * Shows a download percentage on the detail screen's control; for example, a progress of 42
 * becomes the text "42%".
 */
package gn.oversea.onlinewallpaper.activity;

class ProgressRunnable implements Runnable {
    final int progress;
    final NetDetailActivity activity;

    ProgressRunnable(NetDetailActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.detailChange.setProgressText(progress + "%");
    }
}
