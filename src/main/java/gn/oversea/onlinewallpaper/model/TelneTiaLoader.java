/*
 * Reads and updates rows of the font table through its content URI. Each load method sets this
 * object's own query, filtering on font_status, font_from or font_name or not at all, plus a
 * callback, and then runs the inherited load. Most use an inline callback that calls
 * parseFontCursor, while three use relay classes. The update and delete methods write straight
 * through the ContentResolver and leave the in-memory set alone, and hasFont searches only what
 * earlier loads put in the set.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.bussiness.table.TelneTiaTable;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

import java.util.ArrayList;

/**
 *  云端字体执行集合
 */
public class TelneTiaLoader extends ItemDataSet {
    /**
     * Appends one TelneTiaItemBean per row to this set; it does not clear earlier items first.
     */
    void parseFontCursor(Cursor cursor)
    {
        // Column positions are resolved once per cursor, before the row loop.
        int cc_font_name = cursor.getColumnIndex("font_name");
        int cc_font_status = cursor.getColumnIndex("font_status");
        int cc_font_from = cursor.getColumnIndex("font_from");
        int cc_simple_file_path = cursor.getColumnIndex("font_simple_file_path");
        int cc_file_path = cursor.getColumnIndex("font_file_path");
        int cc_simple_file_url = cursor.getColumnIndex("font_simple_file_url");
        int cc_file_url = cursor.getColumnIndex("font_file_url");
        int cc_show_name = cursor.getColumnIndex("font_show_name");
        int cc_font_download_time = cursor.getColumnIndex("font_download_time");
        int cc_font_download_id = cursor.getColumnIndex("font_download_id");
        int cc_font_download_percent = cursor.getColumnIndex("font_download_percent");
        while (cursor.moveToNext())
            {
                String font_name = cursor.getString(cc_font_name);
                String font_status = cursor.getString(cc_font_status);
                String font_from = cursor.getString(cc_font_from);
                String font_simple_file_path = cursor.getString(cc_simple_file_path);
                String font_file_path = cursor.getString(cc_file_path);
                String font_simple_file_url = cursor.getString(cc_simple_file_url);
                String font_file_url = cursor.getString(cc_file_url);
                String font_show_name = cursor.getString(cc_show_name);
                String font_download_time = cursor.getString(cc_font_download_time);
                int font_download_id = cursor.getInt(cc_font_download_id);
                int font_download_percent = cursor.getInt(cc_font_download_percent);
                TelneTiaItemBean fontItemBean = new TelneTiaItemBean();
                fontItemBean.setFont_file_path(font_file_path);
                fontItemBean.setFont_from(font_from);
                fontItemBean.setFont_name(font_name);
                fontItemBean.setFont_simple_file_path(font_simple_file_path);
                fontItemBean.setFont_status(font_status);
                fontItemBean.setFont_file_url(font_file_url);
                fontItemBean.setFont_simple_file_url(font_simple_file_url);
                fontItemBean.setFont_show_name(font_show_name);
                fontItemBean.setFont_download_time(font_download_time);
                fontItemBean.setFont_download_id(font_download_id);
                fontItemBean.setDownload_percent(font_download_percent);
                addItem(fontItemBean);
            }

    }

    public int loadDownloadedFonts(Context context)
    {
        // Filters on status "2", oldest download time first. This method and every other loader
        // here call super.loadFromDB, because calling loadFromDB would enter this class's
        // override, which replaces the filter with an unfiltered query of all rows.
        setQueryParams(TelneTiaTable.getInstance().contentUri, null, "font_status = ? ", new String[] { "2" }, "font_download_time asc ");
        setLoadCallback(new FirstCursorRelay(this));
        return super.loadFromDB(context);
    }

    public int loadFontByName(Context context, String fontName)
    {
        // Matches font_name exactly. Rows are appended, so a second lookup for the same name on
        // the same set adds the font again.
        setQueryParams(TelneTiaTable.getInstance().contentUri, null, "font_name = ? ", new String[] { fontName }, null);
        setLoadCallback(new CursorCallback()
        {
            public void onCursorLoaded(Cursor cursor)
            {
                parseFontCursor(cursor);
            }
        });
        return super.loadFromDB(context);
    }

    public boolean hasFont(String fontName)
    {
        // A linear scan that stops at the first equal name; an empty set gives false.
        boolean _hasFont = false;
        ArrayList<ItemInfo> _fontsData = getDataSet();
        for(int i = 0;  i < _fontsData.size();  i++) {
            // Every item in the set is cast to TelneTiaItemBean, so only font items may be added.
            if (((TelneTiaItemBean)_fontsData.get(i)).getFont_name().equals(fontName))
            {
                _hasFont = true;
                break;
            }
        }
        return _hasFont;
    }

    public void resetDownloadingFonts(Context context)
    {
        // Every row with status "1" is switched to "2" in the table, while items already loaded in
        // memory keep their old status.
        ContentValues values = new ContentValues();
        values.put("font_status", "2");
        context.getContentResolver().update(TelneTiaTable.getInstance().contentUri, values, "font_status = ? ", new String[] { "1" });
    }

    public void clearPendingDownloadIds(Context context)
    {
        ContentValues values = new ContentValues();
        // Only rows with status "0" get their download id set to -1; rows with other statuses keep
        // theirs.
        values.put("font_download_id", "-1");
        context.getContentResolver().update(TelneTiaTable.getInstance().contentUri, values, "font_status = ? ", new String[] { "0" });
    }

    public int loadCloudDownloadedFonts(Context context)
    {
        // Narrower than loadDownloadedFonts: status must be "2" and font_from must also equal 1, a
        // value written into the SQL rather than bound.
        setQueryParams(TelneTiaTable.getInstance().contentUri, null, "font_status = ? AND font_from = 1", new String[] { "2" }, "font_download_time asc ");
        setLoadCallback(new SecondCursorRelay(this));
        return super.loadFromDB(context);
    }

    public int loadDownloadingFonts(Context context)
    {
        setQueryParams(TelneTiaTable.getInstance().contentUri, null, "font_status = ? ", new String[] { "1" }, "font_download_time asc ");
        setLoadCallback(new CursorCallback()
        {
            public void onCursorLoaded(Cursor cursor)
            {
                parseFontCursor(cursor);
            }
        });
        return super.loadFromDB(context);
    }

    public int loadPendingFonts(Context context)
    {
        // Status "0" rows, oldest first, go through the same parse as the status "1" query, so
        // calling both on one set mixes the two lists.
        setQueryParams(TelneTiaTable.getInstance().contentUri, null, "font_status = ? ", new String[] { "0" }, "font_download_time asc ");
        setLoadCallback(new CursorCallback()
        {
            public void onCursorLoaded(Cursor cursor)
            {
                parseFontCursor(cursor);
            }
        });
        return super.loadFromDB(context);
    }

    public int loadCloudFonts(Context context)
    {
        // Ordered by font_status ascending; for example, rows with statuses 2, 0 and 1 come back
        // as 0, 1, 2.
        setQueryParams(TelneTiaTable.getInstance().contentUri, null, "font_from = ? ", new String[] { "1" }, "font_status asc ");
        setLoadCallback(new CursorCallback()
        {
            public void onCursorLoaded(Cursor cursor)
            {
                parseFontCursor(cursor);
            }
        });

        return super.loadFromDB(context);
    }

    public int loadLocalFonts(Context context)
    {
        // There is no ORDER BY, so row order is whatever the provider returns.
        setQueryParams(TelneTiaTable.getInstance().contentUri, null, "font_from = ? ", new String[] { "0" }, null);
        setLoadCallback(new CursorCallback()
        {
            public void onCursorLoaded(Cursor cursor)
            {
                parseFontCursor(cursor);
            }
        });

        return super.loadFromDB(context);
    }

    public void deletePendingFonts(Context context)
    {
        // Deletes every status "0" row from the table without touching this set, so items already
        // loaded still show them until the set is cleared.
        context.getContentResolver().delete(TelneTiaTable.getInstance().contentUri, "font_status = ? ", new String[] { "0" });
    }

    public int loadFromDB(Context context)
    {
        // Unfiltered and unordered: every row is requested, and this override replaces whatever
        // query an earlier call set.
        setQueryParams(TelneTiaTable.getInstance().contentUri, null, null, null, null);
        setLoadCallback(new ThirdCursorRelay(this));
        return super.loadFromDB(context);
    }
}
