/*
 * Loads liked wallpapers from the like table, newest down_date first, and groups them into
 * ItemDataSet chunks of three held by this SetGroup. For each like row, resolveFonts runs a second
 * query against the font table for the ids in font_ids and stores the resulting list on the item.
 * readFonts is the row parser for that font cursor, appending FontInfo entries to a caller's list.
 * The Context saved by loadFromDB is what the font queries use, so loadFromDB must run before any
 * like rows are read.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import gn.oversea.onlinewallpaper.bussiness.table.FontTable;
import gn.oversea.onlinewallpaper.bussiness.table.LikeTable;
import gn.oversea.onlinewallpaper.model.item.FontInfo;
import gn.oversea.onlinewallpaper.model.item.LikeInfo;

import java.util.ArrayList;

public class LikeListModel extends SetGroup {
    /**
     * Set by loadFromDB and read by resolveFonts; it stays null until loadFromDB has been called.
     */
    private Context context;

    /**
     * Builds a one-off ItemDataSet per call that queries the font table for the comma-separated
     * ids in font_ids, passing the ids as selection arguments and handing the returned list to the
     * callback. When font_ids is null or empty no query runs and the list comes back empty.
     */
    private ArrayList<FontInfo> resolveFonts(LikeInfo info) {
        final ArrayList<FontInfo> fonts = new ArrayList<>();
        String fontIds = info.font_ids;
        if (!TextUtils.isEmpty(fontIds)) {
            String[] fontIdArray = fontIds.split(",");
            String placeholders = "?";
            for (String ignored : fontIdArray) {
                placeholders += ",?";
            }
            ItemDataSet fontDataSet = new ItemDataSet();
            fontDataSet.setQueryParams(
                    FontTable.getInstance().contentUri, null, "font_id in (" + placeholders + ")",
                    fontIdArray, null
            );
            fontDataSet.setLoadCallback(new ItemListCallback(this, fonts));
            fontDataSet.loadFromDB(context);
        }
        return fonts;
    }

    /**
     * Each like row becomes one LikeInfo, and every row with non-empty font_ids costs one extra
     * font query.
     */
    void readLikes(Cursor cursor) {
        int wallpaperIdIndex = cursor.getColumnIndex("wallpaper_id");
        int fileSizeIndex = cursor.getColumnIndex("fileSize");
        int font_idsIndex = cursor.getColumnIndex("font_ids");
        int sizeIndex = cursor.getColumnIndex("size");
        int previewIndex = cursor.getColumnIndex("url_sample");
        int thumbnailIndex = cursor.getColumnIndex("url_thumb");
        int downloadIndex = cursor.getColumnIndex("url_source");
        int propertyTypeIndex = cursor.getColumnIndex("attr_type");
        int categoryTypeIndex = cursor.getColumnIndex("category_id");
        int down_dateIndex = cursor.getColumnIndex("down_date");
        int forward_urlIndex = cursor.getColumnIndex("forward_url");
        int uploadtimeIndex = cursor.getColumnIndex("upload_time");
        int authorIndex = cursor.getColumnIndex("author");
        ItemDataSet itemDataSet = null;
        while (cursor.moveToNext()) {
            int wp_id = cursor.getInt(wallpaperIdIndex);
            String fileSize = cursor.getString(fileSizeIndex);
            String fontIds = cursor.getString(font_idsIndex);
            String size = cursor.getString(sizeIndex);
            String url_pre = cursor.getString(previewIndex);
            String url_tbn = cursor.getString(thumbnailIndex);
            String url_src = cursor.getString(downloadIndex);

            int propertyType = cursor.getInt(propertyTypeIndex);
            int categoryType = cursor.getInt(categoryTypeIndex);
            String down_date = cursor.getString(down_dateIndex);
            String author = cursor.getString(authorIndex);
            String uploadtime = cursor.getString(uploadtimeIndex);
            String forward_url = cursor.getString(forward_urlIndex);

            LikeInfo info = new LikeInfo();
            info.wp_id = wp_id;
            info.filesize = fileSize;
            info.attr_type = propertyType;
            info.size = size;
            info.url_pre = url_pre;
            info.url_tbn = url_tbn;
            info.url_src = url_src;
            info.font_ids = fontIds;
            info.cat_id = categoryType;
            info.down_date = down_date;
            info.isFirst = false;
            info.uploadtime = uploadtime;
            info.author = author;
            info.forward_url = forward_url;
            // likes are grouped into sets of three items
            if (itemDataSet == null || itemDataSet.getDataSet().size() == 3) {
                itemDataSet = new ItemDataSet();
                addSet(itemDataSet);
            }
            info.font_ids_detail = resolveFonts(info);
            itemDataSet.addItem(info);
        }
    }

    /**
     * Reads font rows in cursor order into the given list; name and restorename both take the
     * font_family value. Nothing is cleared first, so rows add to whatever the list already holds.
     */
    final void readFonts(Cursor cursor, ArrayList<FontInfo> fonts) {
        int fontIdIndex = cursor.getColumnIndex("font_id");
        int contentIndex = cursor.getColumnIndex("content");
        int colorIndex = cursor.getColumnIndex("font_color");
        int coordIndex = cursor.getColumnIndex("font_coord");
        int fontNameIndex = cursor.getColumnIndex("font_family");
        int font_sizeIndex = cursor.getColumnIndex("font_size");
        int lineIndex = cursor.getColumnIndex("line");
        int rotationIndex = cursor.getColumnIndex("rotation");
        int align_sizeIndex = cursor.getColumnIndex("align");
        while (cursor.moveToNext()) {
            int font_id = cursor.getInt(fontIdIndex);
            String content = cursor.getString(contentIndex);
            String color = cursor.getString(colorIndex);
            String coord = cursor.getString(coordIndex);
            int font_size = cursor.getInt(font_sizeIndex);
            int line = cursor.getInt(lineIndex);
            float rotation = cursor.getFloat(rotationIndex);
            String font_name = cursor.getString(fontNameIndex);
            String align = cursor.getString(align_sizeIndex);
            FontInfo info = new FontInfo();
            info.font_id = font_id;
            info.name = font_name;
            info.restorename = font_name;
            info.content = content;
            info.color = color;
            info.coordinate = coord;
            info.size = font_size;
            info.line = line;
            info.rotation = rotation;
            info.align = align;
            fonts.add(info);
        }
    }

    @Override
    public int loadFromDB(Context context) {
        // Saved before the inherited load so that resolveFonts has a context if rows are read
        // during this load.
        this.context = context;
        // Reads every like row, newest down_date first, through contentUriNoNotify with no
        // selection.
        setQueryParams(LikeTable.getInstance().contentUriNoNotify, null, null, null, "down_date desc ");
        setLoadCallback(new LikeListCursorRelay(this));
        return super.loadFromDB(context);
    }
}
