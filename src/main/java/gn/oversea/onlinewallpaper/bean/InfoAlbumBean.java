/*
 * Holds an album's wallpaper id string and its list of wallpaper details. getItemSets splits the
 * details into ItemDataSet rows for display, two wallpapers per row.
 */
package gn.oversea.onlinewallpaper.bean;

import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoAlbumBean extends ItemDataSet {
	private String wp_ids;
	private List<WallpaperInfo> wp_ids_detail;

	private MitoAlbumBean cloneSelf() {
		MitoAlbumBean mitoAlbumBean = new MitoAlbumBean();
		return mitoAlbumBean;
	}

	/**
	 * 按每行两个把壁纸分组
	 */
	public List<ItemDataSet> getItemSets() {

		// A null or empty detail list returns this list empty, without creating any rows.
		List<ItemDataSet> list = new ArrayList<ItemDataSet>();

		ItemDataSet dataSet = new ItemDataSet();
		List<WallpaperInfo> source = wp_ids_detail;
		if (null == source || 0 == source.size()) {
			return list;
		}

		// A new set starts at each index divisible by ROW_SIZE and is added to the list before it
		// receives items; at i = 0 the set created above is used. For example, 5 wallpapers give
		// the rows [0,1], [2,3] and [4].
		int ROW_SIZE = 2;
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
