package gn.oversea.onlinewallpaper.activity;

/**
 * Runnable that clicks the upgrade button from code.
 */
class UpgradeButtonRunnable implements Runnable {
    final UpgradeActivity activity;

    UpgradeButtonRunnable(UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.upgradeButton.performClick();
    }
}
