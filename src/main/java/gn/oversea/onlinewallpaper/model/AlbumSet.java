/*
 * Builds a grouped view of albums: a banner set first, then album rows read from the album table
 * in descending sequence order. For each album row with home wallpaper ids, a second query fetches
 * those wallpapers by id, and addWallpapers turns that cursor into a map from id to WallpaperInfo.
 * bindWallpapers then walks the id list in its stored order, packs the matches into sets of at
 * most three and adds each set to the inherited group list as it goes.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.AlbumTable;
import gn.oversea.onlinewallpaper.bussiness.table.BannerTable;
import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;
import gn.oversea.onlinewallpaper.model.item.AlbumInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.HashMap;

public class AlbumSet extends SetGroup {
    /**
     * Loads the banner model and adds it to the group before the album query starts, so it comes
     * before any set added while album rows are processed; the return value is a fixed 1.
     */
    private int loadAlbums(Context context) {
        BannerListModel bannerListModel = new BannerListModel();
        bannerListModel.setQueryParams(BannerTable.getInstance().contentUriNoNotify, null, null, null, null);
        // The banner model supplies its own cursor callback, so it parses its rows itself and this
        // class only holds it as a set.
        bannerListModel.setLoadCallback(bannerListModel.getCursorCallback());
        bannerListModel.loadFromDB(context);
        addSet(bannerListModel);
        return 1;
    }

    /**
     * Reads every album row into an AlbumInfo and starts that album's wallpaper query straight
     * away, so one album cursor can lead to one wallpaper query per row. wp_ids_remain is copied
     * into the info but is not queried here.
     */
    void loadAlbumRows(Context ctx, Cursor albumCursor) {
        int name_idx = albumCursor.getColumnIndex("name");
        int sequence_idx = albumCursor.getColumnIndex("sequence");
        int url_cat_des_idx = albumCursor.getColumnIndex("url_cat_des");
        int url_cat_tbn_idx = albumCursor.getColumnIndex("url_cat_tbn");
        int wp_ids_home_idx = albumCursor.getColumnIndex("wp_ids_home");
        int wp_ids_remain_idx = albumCursor.getColumnIndex("wp_ids_remain");
        while (albumCursor.moveToNext()) {
            AlbumInfo info;
            String name = albumCursor.getString(name_idx);
            int sequence = albumCursor.getInt(sequence_idx);
            String url_cat_des = albumCursor.getString(url_cat_des_idx);
            String url_cat_tbn = albumCursor.getString(url_cat_tbn_idx);
            String wp_ids_home = albumCursor.getString(wp_ids_home_idx);
            String wp_ids_remain = albumCursor.getString(wp_ids_remain_idx);

            info = new AlbumInfo();
            info.name = name;
            info.sequence = sequence;
            info.url_cat_des = url_cat_des;
            info.url_cat_tbn = url_cat_tbn;
            info.wp_ids_home = wp_ids_home;
            info.wp_ids_remain = wp_ids_remain;
            loadAlbumWallpapers(ctx, info);
        }
    }

    private void loadAlbumWallpapers(Context context, AlbumInfo albumInfo) {
        Logger.d("MitoSet", "loadOtherWallpaper AlbumInfo: " + albumInfo);
        // An album with no home id list issues no query and adds no sets.
        if (albumInfo.wp_ids_home != null) {
            // The split ids serve both as the selection arguments and as the layout order later
            // handed to the callback.
            String str_ids[] = albumInfo.wp_ids_home.split(",");
            String str_conn = "?";
            for (String str : str_ids) {
                str_conn += ",?";
            }

            ItemDataSet wallpaperSet = new ItemDataSet();
            wallpaperSet.setQueryParams(
                    WallpaperTable.getInstance().contentUriNoNotify,
                    null,
                    "wallpaper_id  in (" + str_conn + ")",
                    str_ids,
                    null);
            // The callback carries the album and its id list so the wallpaper cursor can be bound
            // back to this album.
            wallpaperSet.setLoadCallback(createWallpaperCallback(albumInfo, str_ids));
            wallpaperSet.loadFromDB(context);
        }
    }

    /**
     * Walks the ids in order and skips any id with no matching wallpaper. Each id must parse as an
     * int, or Integer.valueOf throws NumberFormatException. Example with ids 1,2,3,4,5 all found:
     * 1 to 3 fill a first set, 4 starts a second set, and at the last index the album item alone
     * goes into a third set in place of wallpaper 5.
     */
    private void bindWallpapers(ItemInfo albumInfo, String[] str_ids, HashMap<Integer, WallpaperInfo> wallpaperMap) {

        ItemDataSet dataSet = null;
        for (int i = 0; i < str_ids.length; i++) {
            int id = Integer.valueOf(str_ids[i]);
            WallpaperInfo wallpaper = wallpaperMap.get(id);
            if (wallpaper != null) {
                // The last position is handled only when its wallpaper was found; if that
                // wallpaper is missing, no album set is added.
                if ((str_ids.length - 1) == i) {
                    dataSet = new ItemDataSet();
                    dataSet.addItem(albumInfo);
                    addSet(dataSet);
                } else {
                    // A new set starts on the first match, or once the current set holds three
                    // items.
                    if (null == dataSet || dataSet.getDataSet().size() == 3) {
                        dataSet = new ItemDataSet();
                        addSet(dataSet);
                    }
                    dataSet.addItem(wallpaper);
                }

            }
        }
    }

    /**
     * Points this group's own query at the album table, ordered by sequence descending. It hands
     * the rows to a relay that holds this set and the context, and returns the inherited loader's
     * result.
     */
    private int loadWallpapers(Context context) {

        this.setQueryParams(AlbumTable.getInstance().contentUriNoNotify, null, null, null, "sequence desc ");
        this.setLoadCallback(new ContextCursorRelay(this, context));

        return super.loadFromDB(context);
    }

    public CursorCallback createWallpaperCallback(ItemInfo info, String[] ids) {
        return new ItemCursorCallback(this, info, ids);
    }

    /**
     * Builds an id-to-WallpaperInfo map from every row; a repeated wallpaper_id keeps the values
     * of its last row. Column indexes are looked up once before the loop. Some columns are stored
     * under other field names: url_sample in url_pre, url_thumb in url_tbn and downloads in down.
     */
    public void addWallpapers(Cursor cursor, ItemInfo info, String[] ids) {
        HashMap<Integer, WallpaperInfo> wallpaperMap = new HashMap<Integer, WallpaperInfo>();

        Logger.d("MitoSet", " addItem cursor: " + cursor.getCount());
        int wallpaper_id_idx = cursor.getColumnIndex("wallpaper_id");
        int fileSize_id_idx = cursor.getColumnIndex("fileSize");
        int font_ids_idx = cursor.getColumnIndex("font_ids");
        int size_id_idx = cursor.getColumnIndex("size");
        int url_sample_idx = cursor.getColumnIndex("url_sample");
        int url_thumb_idx = cursor.getColumnIndex("url_thumb");
        int url_source_idx = cursor.getColumnIndex("url_source");
        int attr_type_idx = cursor.getColumnIndex("attr_type");
        int cat_id_idx = cursor.getColumnIndex("category_id");
        int downloads_idx = cursor.getColumnIndex("downloads");
        int upload_time_idx = cursor.getColumnIndex("upload_time");
        int author_idx = cursor.getColumnIndex("author");
        while (cursor.moveToNext()) {

            int wallpaper_id = cursor.getInt(wallpaper_id_idx);
            String filesize = cursor.getString(fileSize_id_idx);
            String font_ids = cursor.getString(font_ids_idx);
            String size = cursor.getString(size_id_idx);
            String url_sample = cursor.getString(url_sample_idx);
            String url_thumb = cursor.getString(url_thumb_idx);
            String url_source = cursor.getString(url_source_idx);
            int attr_type = cursor.getInt(attr_type_idx);
            int cat_id = cursor.getInt(cat_id_idx);
            int downloads = cursor.getInt(downloads_idx);
            String upload_time = cursor.getString(upload_time_idx);
            String author = cursor.getString(author_idx);
            WallpaperInfo wallpaperInfo = new WallpaperInfo();
            wallpaperInfo.wp_id = wallpaper_id;
            wallpaperInfo.filesize = filesize;
            wallpaperInfo.attr_type = attr_type;
            wallpaperInfo.size = size;
            wallpaperInfo.url_pre = url_sample;
            wallpaperInfo.url_tbn = url_thumb;
            wallpaperInfo.url_src = url_source;
            wallpaperInfo.font_ids = font_ids;
            wallpaperInfo.cat_id = cat_id;
            wallpaperInfo.down = downloads;
            wallpaperInfo.uploadtime = upload_time;
            wallpaperInfo.author = author;
            wallpaperMap.put(wallpaper_id, wallpaperInfo);
        }

        bindWallpapers(info, ids, wallpaperMap);
    }

    /**
     * Returns 1 for the banner step plus whatever the album query's load returns.
     */
    public int loadFromDB(Context context) {
        int ret = 0;
        ret += loadAlbums(context);
        ret += loadWallpapers(context);
        return ret;
    }
}
