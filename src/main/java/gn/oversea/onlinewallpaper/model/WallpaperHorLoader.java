/*
 * Fetches wallpapers by a comma-separated id list and adds them to a caller's ItemDataSet in the
 * order the ids were listed. loadWallpapersByIds points the target's query at those ids and
 * installs a WallpaperHorCallback, then starts the target's load; the callback routes the cursor
 * back to addWallpapersFromCursor, which indexes rows by id and then walks the requested ids.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.HashMap;

public class WallpaperHorLoader {

    private static final String TAG = "EmotionHorSet";

    void addWallpapersFromCursor(Cursor cursor,ItemDataSet target,String ...ids) {
        // Rows are keyed by wallpaper id, so a repeated id in the cursor keeps only its last row.
        HashMap<Integer,WallpaperInfo> wallpaperSet = new HashMap<>();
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
            wallpaperSet.put(wp_id,info);
        }
        // keep the order of the requested ids
        for (String id : ids) {
            // Each id must be a plain decimal integer, since Integer.valueOf rejects text such as
            // " 7". Ids with no matching row are skipped, and an id listed twice adds the same
            // object twice. Example: ids 9,4,9 with rows for 4 and 9 add 9, 4, 9.
            WallpaperInfo info = wallpaperSet.get(Integer.valueOf(id));
            if (info != null){
                target.addItem(info);
            }
        }
        wallpaperSet.clear();
        Logger.d(TAG, "addHorWallpaper set: " + target.getDataSet().size());
    }

    /**
     * Returns the number of ids requested, not the number found. Example: "3,7," splits into two
     * ids because trailing empty pieces are dropped, while an empty condition still gives one
     * empty id.
     */
    public int loadWallpapersByIds(Context context,ItemDataSet target,String condition) {
        Logger.d(TAG, "loadWallpaper condition: " + condition);
        String[] ids = condition.split(",");
        String placeholders = "?";
        for (String id : ids) {
            placeholders += ",?";
        }
        // Replaces whatever query and callback the target had, so a target reused for another load
        // loses its earlier setup.
        target.setQueryParams(WallpaperTable.getInstance().contentUriNoNotify, null, "wallpaper_id"
                + " in (" + placeholders + ")", ids, null);
        target.setLoadCallback(new WallpaperHorCallback(this,target,ids));
        target.loadFromDB(context);
        return ids.length;
    }
}
