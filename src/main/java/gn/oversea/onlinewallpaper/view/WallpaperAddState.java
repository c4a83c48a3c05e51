/*
 * Wallpaper add states, looked up by exact constant name through fromName.
 */
package gn.oversea.onlinewallpaper.view;

public enum WallpaperAddState {
    CAN_DOWNLOAD,
    DOWNLOADING,
    CAN_ADD;

    public static WallpaperAddState fromName(String value) {
        return Enum.valueOf(WallpaperAddState.class, value);
    }
}
