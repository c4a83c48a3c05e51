package gn.oversea.onlinewallpaper.activity;

/**
 * Runnable that sets the wallpaper from a file path and then closes the activity.
 */
class SetWallpaperRunnable implements Runnable {
    final MitoDetailActivity activity;
    final String path;

    SetWallpaperRunnable(MitoDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.setWallpaper(path);
        activity.finish();
    }
}
