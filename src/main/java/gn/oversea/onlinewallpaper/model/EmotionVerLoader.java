/*
 * Turns a pack's wallpaper id list into rows of up to three wallpapers for the vertical emotion
 * list. loadVerWallpapers splits the pack's id string, queries the wallpaper table for those ids,
 * and its inline callback passes the cursor, the caller's list and the same id array to
 * parseWallpapers. That method indexes the rows by id, then walks the ids in their original order,
 * so the groups follow the pack's order rather than the cursor's.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;
import gn.oversea.onlinewallpaper.model.item.PackInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 情感的竖排列表 数据执行
 */
public class EmotionVerLoader {
	private static final String TAG = "EmotionVerSet";

    /**
     * Nothing is returned; results go into the caller's sets list, which gains new groups after
     * any groups it already held.
     */
    private void parseWallpapers(Cursor cursor, ArrayList<ItemDataSet> sets,PackInfo packInfo,String ... wpIds) {
        // Rows are keyed by wallpaper id, so a repeated id in the cursor keeps only the last row.
        HashMap<Integer,WallpaperInfo> wps = new HashMap<Integer,WallpaperInfo>();
        int cc_wpid = cursor.getColumnIndex("wallpaper_id");
        int cc_filesize = cursor.getColumnIndex("fileSize");
        int cc_fontids = cursor.getColumnIndex("font_ids");
        int cc_imageSize = cursor.getColumnIndex("size");
        int cc_pre = cursor.getColumnIndex("url_sample");
        int cc_tbn = cursor.getColumnIndex("url_thumb");
        int cc_src = cursor.getColumnIndex("url_source");
        int cc_attrType = cursor.getColumnIndex("attr_type");
        int cc_catid = cursor.getColumnIndex("category_id");
        int cc_down = cursor.getColumnIndex("downloads");
        int cc_upload_time = cursor.getColumnIndex("upload_time");
        int cc_author = cursor.getColumnIndex("author");

        while (cursor.moveToNext()) {
            int wpId = cursor.getInt(cc_wpid);
            String file_size =  cursor.getString(cc_filesize);
            String font_ids = cursor.getString(cc_fontids);
            String image_size = cursor.getString(cc_imageSize);
            String url_pre = cursor.getString(cc_pre);
            String url_tbn = cursor.getString(cc_tbn);
            String url_src = cursor.getString(cc_src);
            int attr_type = cursor.getInt(cc_attrType);
            int catid = cursor.getInt(cc_catid);
            int down = cursor.getInt(cc_down);
            String upload_time = cursor.getString(cc_upload_time);
            String author = cursor.getString(cc_author);

            WallpaperInfo wallpaperInfo = new WallpaperInfo();
            wallpaperInfo.wp_id = wpId;
            wallpaperInfo.filesize = file_size;
            wallpaperInfo.attr_type = attr_type;
            wallpaperInfo.size = image_size;
            wallpaperInfo.url_pre = url_pre;
            wallpaperInfo.url_tbn = url_tbn;
            wallpaperInfo.url_src = url_src;
            wallpaperInfo.font_ids = font_ids;
            wallpaperInfo.cat_id = catid;
            // Every wallpaper takes the pack's publish time as down_date and the pack's name as
            // parentName, so packInfo must not be null.
            wallpaperInfo.down_date = packInfo.publish_time;
            wallpaperInfo.parentName = packInfo.name;
            wallpaperInfo.down = down;
            wallpaperInfo.uploadtime = upload_time;
            wallpaperInfo.author = author;
            wps.put(wpId, wallpaperInfo);

        }

        // group the wallpapers in the requested order, three per set
        ItemDataSet set = null;
        for (String wpidStr : wpIds) {
            // Integer.valueOf throws NumberFormatException for a non-numeric id, and ids with no
            // matching row are skipped.
            WallpaperInfo p =  wps.get(Integer.valueOf(wpidStr));
            if (p != null) {
                // Only the first wallpaper found in this call is flagged isFirst, because set
                // stays null until then.
                if (set == null) {
                    p.isFirst = true;
                }

                // A new group starts before the first item and after each full group. For example,
                // five found ids give groups of 3 and 2, and an id listed twice in the pack is
                // added twice.
                if ((set == null) || (set.getDataSet().size() == 0x3)) {
                    set = new ItemDataSet();
                    sets.add(set);
                }
                set.addItem(p);
            }
        }

        wps.clear();
    }

    /**
     * 加载竖排的壁纸数据
     */
	public void loadVerWallpapers(Context context, final ArrayList<ItemDataSet> sets, final PackInfo packInfo) {
        String wp_ids = packInfo.wp_ids;
        Logger.d(TAG, "loadVerWallpaper condition: " + wp_ids);
        // A pack with no id list has nothing to load.
        if (wp_ids == null || wp_ids.length() == 0) {
            return;
        }
        // Unlike loadWallpapersByIds, duplicates are kept here, so a repeated id is bound twice
        // and also grouped twice.
        final String[] ids = wp_ids.split(",");

        String placeHolder = "?";
        for (int i = 0; i < ids.length; i++) {
            placeHolder += ",?";
        }
        ItemDataSet wpLoader = new ItemDataSet();
        wpLoader.setQueryParams(
                WallpaperTable.getInstance().contentUriNoNotify,
                null,
                "wallpaper_id in (" + placeHolder + ")",
                ids, null);

        wpLoader.setLoadCallback(new CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor cursor) {
                parseWallpapers(cursor, sets, packInfo, ids);
            }
        });
        wpLoader.loadFromDB(context);
    }

}
