package gn.oversea.onlinewallpaper.activity;

/**
 * Runnable that releases download resources before reporting the download as finished.
 */
class ShowDialogRunnable implements Runnable {
    final MitoDetailActivity activity;

    ShowDialogRunnable(MitoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.toggleLike();
        activity.refreshLikeIcon();
    }
}
