package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.text.format.Formatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Size and clearing of the caches: the app's cache folder, the image loader's disk cache (under
 * the external Android/data folder when storage is mounted and granted, else the app's cache
 * folder, counted once) and the thumb, sample, source and response caches under the storage root.
 * Saved and local wallpapers are kept.
 */
public class CacheUtils {

    private CacheUtils() {
    }

    private static Set<String> cachePaths(Context context) {
        DeviceStorageManager storage = DeviceStorageManager.getInstance();
        // A set, so a path listed twice, such as the disk cache when it is the app cache folder
        // itself, is counted and cleared once.
        return new LinkedHashSet<String>(Arrays.asList(context.getCacheDir().getPath(), storage.getThumbPath(),
                storage.getSamplePath(), storage.getSourcePath(), storage.getDataCachePath(),
                ImageLoader.getInstance().getDiskCache().getDirectory().getPath()));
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
            // Only the contents are deleted; the cache folders stay. A missing folder lists null
            // and is skipped.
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
            // A missing path counts as 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
