package gn.oversea.onlinewallpaper.activity;

/**
 * Upgrade states; fromName needs the exact constant name.
 */
enum WallpaperApplier {
    UPGRADE,
    DOWNLOADING,
    FAILED,
    SUCCESSFUL;

    public static WallpaperApplier fromName(String name) {
        return Enum.valueOf(WallpaperApplier.class, name);
    }
}
