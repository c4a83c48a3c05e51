/*
 * Data set whose fetchData only passes the MissInfoTable content URI, with the given context, to
 * WallpaperUtil.deleteMedia.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;

import gn.oversea.onlinewallpaper.bussiness.table.MissInfoTable;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class DataListModel extends ItemDataSet {

    public void fetchData(Context context){
        WallpaperUtil.deleteMedia(context, MissInfoTable.getInstance().contentUri);
    }
}
