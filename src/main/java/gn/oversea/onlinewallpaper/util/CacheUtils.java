package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.text.format.Formatter;

import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;

import java.io.File;

/**
 * Size and clearing of the caches: the app's cache folder (the image loader's disk cache) and the
 * thumb, sample, source and response caches under the storage root. Saved and local wallpapers
 * are kept.
 */
public class CacheUtils {

    private CacheUtils() {
    }

    private static String[] cachePaths(Context context) {
        DeviceStorageManager storage = DeviceStorageManager.getInstance();
        return new String[]{context.getCacheDir().getPath(), storage.getThumbPath(), storage.getSamplePath(),
                storage.getSourcePath(), storage.getDataCachePath()};
    }

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (String path : cachePaths(context)) {
            size += sizeOf(new File(path));
        }
        return Formatter.formatFileSize(context, size);
    }

    public static void clearCache(Context context) {
        for (String path : cachePaths(context)) {
            File[] children = new File(path).listFiles();
            if (children != null) {
                for (File child : children) {
                    FileUtils.delete(child.getPath());
                }
            }
        }
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
