/*
 * Wraps the system DownloadManager in a singleton that init must create, since getInstance returns
 * null before that. Wallpaper and upgrade downloads go through enqueueInto, which makes the
 * folder, deletes any file of the same name and sets a file URI destination. Public downloads go
 * to the Downloads directory and show a notification when completed. query reads one row into a
 * DownloadInfo, and the progress and status helpers all build on it.
 */
package gn.oversea.onlinewallpaper.bussiness.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.io.File;

/**
 * The app's downloads over the system DownloadManager: wallpapers into the source folder, the
 * upgrade package into the upgrade folder, web-page files into the public Downloads folder.
 * The enqueue methods give the download id, or -2 when the folder can't be made.
 */
public class DownloadHelper {
    private static DownloadHelper instance;

    private final DownloadManager manager;

    private DownloadHelper(Context context) {
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static void init(Context context) {
        // The application context is used so the singleton does not hold an activity.
        instance = new DownloadHelper(context.getApplicationContext());
    }

    public static DownloadHelper getInstance() {
        return instance;
    }

    public long download(Context context, WallpaperInfo info) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.url_src));
        // The file goes to the storage manager's source path under a name built from the wallpaper
        // id and its source URL.
        return enqueueInto(request, DeviceStorageManager.getInstance().getSourcePath(),
                WallpaperUtil.buildCacheFileName(info.wp_id, info.url_src));
    }

    public long enqueue(Context context, DownloadManager.Request request, String name) {
        // The upgrade package goes to a fixed upgrade folder under the external storage path.
        return enqueueInto(request, WallpaperConstants.getExternalStoragePath() + "/AmigoPaper/upgrade/", name);
    }

    public long enqueuePublic(Context context, DownloadManager.Request request, String name) {
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return manager.enqueue(request);
    }

    public long download(Context context, DownloadManager.Request request, String name) {
        // Same as enqueuePublic.
        return enqueuePublic(context, request, name);
    }

    /**
     * A file left from an earlier download is removed first, so the new one gets the same name.
     */
    private long enqueueInto(DownloadManager.Request request, String dir, String name) {
        if (!FileUtils.createDirectory(dir)) {
            // -2 tells the caller the folder could not be made, as opposed to an id from enqueue.
            return -2;
        }
        File file = new File(dir, name);
        file.delete();
        request.setDestinationUri(Uri.fromFile(file));
        return manager.enqueue(request);
    }

    /**
     * The download's row, or null when DownloadManager no longer has it.
     */
    DownloadInfo query(long id) {
        // Filtering by the one id gives at most one row; moveToFirst fails when DownloadManager no
        // longer has it.
        Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownloadInfo info = new DownloadInfo();
            info.id = id;
            info.status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // The byte counts are long columns.
            info.currentBytes = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // DownloadManager reports -1 here until the size is known; getProgress and
            // DownloadHandler treat values of 0 or less as unknown.
            info.totalBytes = (int) cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            info.localPath = localUri == null ? null : Uri.parse(localUri).getPath();
            return info;
        } finally {
            // Runs on every path, including the early return for an empty cursor.
            cursor.close();
        }
    }

    public int getProgress(long id) {
        DownloadInfo info = query(id);
        if (info == null || info.totalBytes <= 0) {
            return 0;
        }
        // Multiplying as long avoids int overflow; for example, 1500000 of 3000000 bytes gives 50,
        // and a missing row or unknown size gives 0.
        return (int) (info.currentBytes * 100L / info.totalBytes);
    }

    public boolean isDownloading(long id) {
        DownloadInfo info = query(id);
        // Pending, running and paused all count as in progress, while success, failure or a
        // missing row do not.
        return info != null && (info.status == DownloadManager.STATUS_RUNNING
                || info.status == DownloadManager.STATUS_PENDING || info.status == DownloadManager.STATUS_PAUSED);
    }

    public boolean isFailed(long id) {
        DownloadInfo info = query(id);
        return info != null && info.status == DownloadManager.STATUS_FAILED;
    }

    public boolean isSuccessful(long id) {
        DownloadInfo info = query(id);
        return info != null && info.status == DownloadManager.STATUS_SUCCESSFUL;
    }

    public int remove(long id) {
        // Returns the number of downloads DownloadManager removed.
        return manager.remove(id);
    }
}
