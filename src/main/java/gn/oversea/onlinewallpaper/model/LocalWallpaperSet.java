/*
 * Lists downloaded wallpapers, newest download first, and groups those whose file still exists on
 * disk into sets of at most three. loadFromDB queries the local table by download date and routes
 * the cursor back to loadLocalItems through LocalWallpaperCallback.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;

import java.io.File;

public class LocalWallpaperSet extends SetGroup {
    /**
     * A row whose file is gone is skipped without leaving a gap. With five rows where the second
     * file is missing, the sets are items 1, 3 and 4, then item 5. Every item read here has
     * isFirst set to false.
     */
    void loadLocalItems(Cursor cursor) {
        int id_idx = cursor.getColumnIndex("_id");
        int path_idx = cursor.getColumnIndex("path");
        int down_date_idx = cursor.getColumnIndex("down_date");
        int wallpaper_id_idx = cursor.getColumnIndex("wallpaper_id");
        int uri_idx = cursor.getColumnIndex("uri");
        ItemDataSet set = null;
        while (cursor.moveToNext()) {
            int id = cursor.getInt(id_idx);
            String path = cursor.getString(path_idx);
            String down_date = cursor.getString(down_date_idx);
            int wallpaper_id = cursor.getInt(wallpaper_id_idx);
            String uri = cursor.getString(uri_idx);
            LocalInfo info = new LocalInfo();
            info.local_id = id;
            info.path = path;
            info.wallpaper_id = wallpaper_id;
            info.down_date = down_date;
            info.uri = uri;
            info.isFirst = false;
            // A null path makes the File constructor throw NullPointerException.
            if (new File(path).exists()) {
                // A new set starts on the first kept item, or once the current set holds three
                // items.
                if (null == set || set.getDataSet().size() == 3) {
                    set = new ItemDataSet();
                    addSet(set);
                }
                set.addItem(info);
            }
        }
    }

    @Override
    public int loadFromDB(Context context) {
        setQueryParams(LocalTable.getInstance().contentUriNoNotify, null, null, null, "down_date desc ");
        setLoadCallback(new LocalWallpaperCallback(this));
        return super.loadFromDB(context);
    }
}
