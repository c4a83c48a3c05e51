package gn.oversea.onlinewallpaper.util;

import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;

/**
 * The server's address, read from the system property onlinewallpaper.base_url (by default the
 * stand-in server on this machine), and the storage root.
 */
public class WallpaperConstants {
    private static final String BASE_URL_PROPERTY = "onlinewallpaper.base_url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090";

    private WallpaperConstants() {
    }

    private static String getBaseUrl() {
        // The property is read on every call, so a value set while the app runs applies to the
        // next URL built.
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public static String buildUrl(String path) {
        return getBaseUrl() + path;
    }

    /**
     * The statistics endpoints are served from the same address.
     */
    public static String buildStatUrl(String path) {
        return getBaseUrl() + path;
    }

    public static String getExternalStoragePath() {
        return DeviceStorageManager.getInstance().getExternalStoragePath();
    }
}
