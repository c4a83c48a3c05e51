/*
 * Holds a mito album's wallpaper id string and its list of wallpaper details. getItemSets splits
 * the details into ItemDataSet rows of three for display; it works like InfoAlbumBean's version,
 * except that InfoAlbumBean uses rows of two.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

public class MitoAlbumBean  extends ItemDataSet{
    private List<WallpaperInfo> wp_ids_detail;
    private String wp_ids;

    public List<ItemDataSet> getItemSets() {

        List<ItemDataSet> list = new ArrayList<ItemDataSet>();

        ItemDataSet dataSet = new ItemDataSet();
        List<WallpaperInfo> source = wp_ids_detail;
        // A null or empty detail list returns this list empty, with no rows.
        if (null == source || 0 == source.size()) {
            return list;
        }

        // A new set starts at each index divisible by ROW_SIZE and is added before it is filled;
        // at i = 0 the set created above is used. For example, 7 wallpapers give the rows [0,1,2],
        // [3,4,5] and [6].
        int ROW_SIZE = 3;
        for (int i = 0; i < source.size(); i++) {
            if (i % ROW_SIZE == 0) {
                if (i != 0) {
                    dataSet = new ItemDataSet();
                }
                list.add(dataSet);
            }
            dataSet.addItem(source.get(i));
        }

        return list;
    }
    
    public String getWp_ids() {
        return wp_ids;
    }

    public List<WallpaperInfo> getWp_ids_detail() {
        return wp_ids_detail;
    }

    public void setWp_ids(String wp_ids) {
        this.wp_ids = wp_ids;
    }

    public void setWp_ids_detail(List<WallpaperInfo> wp_ids_detail) {
        this.wp_ids_detail = wp_ids_detail;
    }

    @Override
    public String toString() {
        return "MitoAlbumBean [wp_ids=" + wp_ids + ", wp_ids_detail="
                + ((wp_ids_detail == null) ? wp_ids_detail : wp_ids_detail.size()) + "]";
    }
}
