package gn.oversea.onlinewallpaper.activity;

/**
 * Runnable that leaves edit mode on the logo activity.
 */
class ReloadRunnable implements Runnable {
    final LogoActivity activity;

    ReloadRunnable(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitEditMode();
    }
}
