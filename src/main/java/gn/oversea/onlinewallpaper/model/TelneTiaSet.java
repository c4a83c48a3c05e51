/*
 * Holds font entries read from the server font table, one TelneTiaItemBean per row. loadFromDB
 * queries the table's contentUri and registers TelneTiaCallback2, which hands the cursor back to
 * loadFontItems. hasFontNamed searches only what has been loaded so far. initFontStorage passes
 * the same table's contentUriNoNotify to WallpaperUtil.deleteMedia.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.bussiness.table.ServerTelneTiaTable;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.util.ArrayList;

public class TelneTiaSet extends ItemDataSet {
    /**
     * Appends one TelneTiaItemBean per row to this set; existing items are kept, so loading twice
     * without clearing yields duplicates.
     */
    void loadFontItems(Cursor cursor) {
        // Indexes are resolved once per cursor; getColumnIndex gives -1 for any column the cursor
        // lacks.
        int font_nameIdx = cursor.getColumnIndex("font_name");
        int font_statusIdx = cursor.getColumnIndex("font_status");
        int font_fromIdx = cursor.getColumnIndex("font_from");
        int font_simple_file_pathIdx = cursor.getColumnIndex("font_simple_file_path");
        int font_file_pathIdx = cursor.getColumnIndex("font_file_path");
        int font_simple_file_urlIdx = cursor.getColumnIndex("font_simple_file_url");
        int font_file_urlIdx = cursor.getColumnIndex("font_file_url");
        int font_show_nameIdx = cursor.getColumnIndex("font_show_name");
        int font_download_timeIdx = cursor.getColumnIndex("font_download_time");
        int font_download_idIdx = cursor.getColumnIndex("font_download_id");
        int font_download_percentIdx = cursor.getColumnIndex("font_download_percent");
        // Every column except the download id and the download percent is read as a string.
        while (cursor.moveToNext()) {
            String font_name = cursor.getString(font_nameIdx);
            String font_status = cursor.getString(font_statusIdx);
            String font_from = cursor.getString(font_fromIdx);
            String font_simple_file_path = cursor.getString(font_simple_file_pathIdx);
            String font_file_path = cursor.getString(font_file_pathIdx);
            String font_simple_file_url = cursor.getString(font_simple_file_urlIdx);
            String font_file_url = cursor.getString(font_file_urlIdx);
            String font_show_name = cursor.getString(font_show_nameIdx);
            String font_download_time = cursor.getString(font_download_timeIdx);
            int font_download_id = cursor.getInt(font_download_idIdx);
            int font_down_percent = cursor.getInt(font_download_percentIdx);
            TelneTiaItemBean telneTiaItemBean = new TelneTiaItemBean();
            telneTiaItemBean.setFont_file_path(font_file_path);
            telneTiaItemBean.setFont_from(font_from);
            telneTiaItemBean.setFont_name(font_name);
            telneTiaItemBean.setFont_simple_file_path(font_simple_file_path);
            telneTiaItemBean.setFont_status(font_status);
            telneTiaItemBean.setFont_file_url(font_file_url);
            telneTiaItemBean.setFont_simple_file_url(font_simple_file_url);
            telneTiaItemBean.setFont_show_name(font_show_name);
            telneTiaItemBean.setFont_download_time(font_download_time);
            telneTiaItemBean.setFont_download_id(font_download_id);
            telneTiaItemBean.setDownload_percent(font_down_percent);
            addItem(telneTiaItemBean);
        }
    }

    /**
     * Works on the table through its no-notify URI; items already loaded into this set stay in
     * memory until they are cleared.
     */
    public void initFontStorage(Context context) {
        WallpaperUtil.deleteMedia(context, ServerTelneTiaTable.getInstance().contentUriNoNotify);
    }

    /**
     * Linear scan over the loaded items; every item must be a TelneTiaItemBean or the cast fails.
     */
    public boolean hasFontNamed(String fontName) {
        // An empty set returns false without entering the loop.
        boolean mHas = false;
        ArrayList<ItemInfo> localTelneTiaList = getDataSet();
        for (int i = 0; i < localTelneTiaList.size(); i++) {
            // equals is called on the stored name, so a font stored with a null name throws
            // NullPointerException, while a null argument only fails to match.
            TelneTiaItemBean telneTiaItemBean = (TelneTiaItemBean) localTelneTiaList.get(i);
            String font_name = telneTiaItemBean.getFont_name();
            if (font_name.equals(fontName)) {
                mHas = true;
                break;
            }
        }
        return mHas;
    }

    @Override
    public int loadFromDB(Context context) {
        // There is no selection and no sort order, so every row comes back in whatever order the
        // provider gives.
        setQueryParams(ServerTelneTiaTable.getInstance().contentUri, null, null, null, null);
        setLoadCallback(new TelneTiaCallback2(this));
        return super.loadFromDB(context);
    }
}
