/*
 * Represents one emotion pack and stores its wallpapers locally. saveDataToDB logs the pack and
 * acts only when wp_ids_detail is present. Each WpDetailBean is then converted to ContentValues
 * and saved through its own saveDataToDB. After that, all converted rows are bulk-inserted into
 * the wallpaper table without change notification. The pack row itself is not written here;
 * createContentValues supplies it for the caller's insert, and getWpIds returns the raw wp_ids
 * string.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;

import java.util.ArrayList;
import java.util.List;

public class EmotionItemBean implements IChangeValue ,IGetWpIds, IPersistence{

    private static final String TAG = "EmotionItemBean";
	private String id;
	private String name;
	private String color;
	private String sequence;
	private String publish_time;
	private String wp_ids;
	private List<WpDetailBean> wp_ids_detail;

	public EmotionItemBean() {
		super();
	}

	public EmotionItemBean(String id) {
		super();
		this.id = id;
	}

	/**
	 * 插入子块
	 * 
	 * @param c
	 * @return
	 */
	private ArrayList<ContentValues> aquireFromWpDetail(Context c) {

		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		// Reached only after saveDataToDB has checked wp_ids_detail for null; an empty list gives
		// an empty batch.
		int size = wp_ids_detail.size();
		for (int i = 0; i < size; i++) {
			WpDetailBean wpItemBean = wp_ids_detail.get(i);
			list.add(wpItemBean.createContentValues());
			wpItemBean.saveDataToDB(c);
		}

		return list;

	}

	private void insertChilds(Context c) {

		// The application context must be a WallpaperApp, since the provider is taken from it.
		WallpaperProvider imgProvider = ((WallpaperApp) c.getApplicationContext())
				.getProvider();
		ArrayList<ContentValues> list = aquireFromWpDetail(c);
		imgProvider.insertAll(
				WallpaperTable.getInstance().contentUriNoNotify, list);
	}

	@Override
	public ContentValues createContentValues() {

		ContentValues values = new ContentValues();
		values.put("color", color);
		values.put("name", name);
		values.put("pack_id", id);
		values.put("publish_time", publish_time);
		// The column key is sequen, not sequence, and id goes under pack_id.
		values.put("sequen", sequence);
		values.put("wallpaper_ids", wp_ids);

		return values;
	}


	@Override
	public String getWpIds() {
		return wp_ids;
	}

	@Override
	public void saveDataToDB(Context c) {
	    Logger.d(TAG, " self = " + this.toString());
		if (wp_ids_detail != null) {
			insertChilds(c);
		}
	}

	@Override
	public String toString() {
		return "WpPackDetailBean [id=" + id + ", name=" + name + ", color="
				+ color + ", sequence=" + sequence + ", publish_time="
				+ publish_time + ", wp_ids=" + wp_ids + ", wp_ids_detail="
				+ (null == wp_ids_detail ? wp_ids_detail :
                    wp_ids_detail.size()) + "]";
	}


}
