/*
 * Data set of WallpaperInfo items read from the wallpaper table, plus a write path for a
 * wallpaper's download count. loadByWallpaperId configures a single-id query with a relay back to
 * readWallpapers, then runs the inherited load; readWallpapers turns each cursor row into one
 * item. updateDownloadCount writes straight through the content resolver and does not touch items
 * already held here.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;

public class WallpaperSetModel extends ItemDataSet {
    private static String TAG = "WallpaperSet";
    /**
     * Gates the debug log in updateDownloadCount.
     */
    private static boolean LOG_ENABLED = true;

    /**
     * The id goes in as a selection argument rather than into the clause text; rows whose
     * wallpaper_id matches it are added in cursor order.
     */
    public int loadByWallpaperId(Context context, String wallpaperId) {
        String[] selectionArgs = new String[]{wallpaperId};
        setQueryParams(WallpaperTable.getInstance().contentUri, null, "wallpaper_id=?", selectionArgs, null);
        setLoadCallback(new WallpaperSetCursorRelay(this));
        return super.loadFromDB(context);
    }

    /**
     * Overwrites the downloads column with the given value rather than adding to it, for every row
     * whose wallpaper_id matches; a non-matching id updates nothing.
     */
    public void updateDownloadCount(Context context, String wallpaperId, int downloadCount) {
        if (LOG_ENABLED) {
            Logger.d(TAG, "updateWallpaperDownloadCount wallpaperId = " + wallpaperId + ",downloadCount = " + downloadCount);
        }
        ContentValues values = new ContentValues();
        values.put("downloads", downloadCount);
        context.getContentResolver().update(WallpaperTable.getInstance().contentUri, values, "wallpaper_id = ? ", new String[]{wallpaperId});
    }

    /**
     * Reads from the cursor's current position to its end, one WallpaperInfo per row; the
     * downloads column maps to the item's down field.
     */
    public void readWallpapers(Cursor cursor) {
        int wallpaperIdIndex = cursor.getColumnIndex("wallpaper_id");
        int fileSizeIndex = cursor.getColumnIndex("fileSize");
        int font_idsIndex = cursor.getColumnIndex("font_ids");
        int sizeIndex = cursor.getColumnIndex("size");
        int previewIndex = cursor.getColumnIndex("url_sample");
        int thumbnailIndex = cursor.getColumnIndex("url_thumb");
        int downloadIndex = cursor.getColumnIndex("url_source");
        int property_typeIndex = cursor.getColumnIndex("attr_type");
        int category_typeIndex = cursor.getColumnIndex("category_id");
        int downloadsIndex = cursor.getColumnIndex("downloads");
        int uploadtimeIndex = cursor.getColumnIndex("upload_time");
        int authorIndex = cursor.getColumnIndex("author");
        while (cursor.moveToNext()) {
            int wp_id = cursor.getInt(wallpaperIdIndex);
            String fileSize = cursor.getString(fileSizeIndex);
            String fontIds = cursor.getString(font_idsIndex);
            String size = cursor.getString(sizeIndex);
            String preview = cursor.getString(previewIndex);
            String thumbnail = cursor.getString(thumbnailIndex);
            String download = cursor.getString(downloadIndex);
            int propertyinteger = cursor.getInt(property_typeIndex);
            int categoryinteger = cursor.getInt(category_typeIndex);
            int downloads = cursor.getInt(downloadsIndex);
            String uploadtime = cursor.getString(uploadtimeIndex);
            String author = cursor.getString(authorIndex);

            WallpaperInfo info = new WallpaperInfo();
            info.wp_id = wp_id;
            info.filesize = fileSize;
            info.attr_type = propertyinteger;
            info.size = size;
            info.url_pre = preview;
            info.url_tbn = thumbnail;
            info.url_src = download;
            info.font_ids = fontIds;
            info.cat_id = categoryinteger;
            info.down = downloads;
            info.uploadtime = uploadtime;
            info.author = author;
            addItem(info);
        }
    }

    /**
     * Only delegates, so it runs whatever query and callback were last set, for example by
     * loadByWallpaperId; on a fresh instance nothing in this class has configured one.
     */
    @Override
    public int loadFromDB(Context context) {
        return super.loadFromDB(context);
    }
}
