/*
 * Builds the list of packs for the emotion row and checks whether a set of wallpaper ids is fully
 * present in the wallpaper table. loadAll empties the shared pack set and then queries the pack
 * table newest first through a separate ItemDataSet. parseHorizontalPacks appends one PackInfo per
 * row to that shared set, which getPacks returns directly.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import gn.oversea.onlinewallpaper.bussiness.table.PackTable;
import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.PackInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.util.ArrayList;

/**
 * 情感的横排 数据执行
 */
public class EmotionLayerLoader {
	private static final String TAG = "EmotionLayerSet";
	//数据的集合对象
	private ItemDataSet horizontalPacks = null;

	/**
	 * The pack set is created once per loader and reused across loads. loadAll clears it rather
	 * than replacing it, so a list obtained from getPacks stays the same object.
	 */
	public EmotionLayerLoader() {
		horizontalPacks = new ItemDataSet();
	}

	/**
	 * 方法说明：加载Packs数据-游标
	 */
	void parseHorizontalPacks(Context context, Cursor cursor) {
		// Appends one PackInfo per row with id, name, publish time, colour, sequence and the raw
		// comma-separated wallpaper id string, then logs the whole set when the cursor is
		// exhausted.
		int cc_packId;
		int cc_name;
		int cc_publish_time;
		int cc_sequen;
		int cc_wallpaper_ids;
		int cc_color;
		PackInfo pack;
		cc_packId = cursor.getColumnIndex("pack_id");
		cc_name = cursor.getColumnIndex("name");
		cc_publish_time = cursor.getColumnIndex("publish_time");
		cc_color = cursor.getColumnIndex("color");
		cc_sequen = cursor.getColumnIndex("sequen");
		cc_wallpaper_ids = cursor.getColumnIndex("wallpaper_ids");
		while (true) {
			if (!cursor.moveToNext()) {
				Logger.d(TAG,"addHorPack mHorDates: " + horizontalPacks);
				return;
			}

			int packId = cursor.getInt(cc_packId);
			String name = cursor.getString(cc_name);
			String date = cursor.getString(cc_publish_time);
			// The sequence column is read as an int and widened into the long field.
			long seqence =  cursor.getInt(cc_sequen);
			String wallpaper_ids = cursor.getString(cc_wallpaper_ids);
			String color = cursor.getString(cc_color);
			pack = new PackInfo();
			pack.packId = packId;
			pack.name = name;
			pack.sequence = seqence;
			pack.color = color;
			pack.publish_time = date;
			pack.wp_ids =  wallpaper_ids;
			horizontalPacks.addItem(pack);
		}


	}

	private void clearPacks() {
		horizontalPacks.cleanAll();
	}

	/**
	 * 方法说明：加载横排数据
	 */
	private void loadHorPacks(final Context context) {
		// A fresh ItemDataSet runs each query, so this loader keeps no query state between calls.
		ItemDataSet loadPacks = new ItemDataSet();

		loadPacks.setQueryParams(
				 PackTable.getInstance().contentUriNoNotify,
				null, null, null, "publish_time desc ");
		loadPacks.setLoadCallback(new ContextCursorCallback(this, context));
		loadPacks.loadFromDB(context);
	}

	public ArrayList<ItemInfo> getPacks() {
		return horizontalPacks.getDataSet();
	}

	/**
	 * 方法说明：情感的横排数据加载
	 */
	public void loadAll(Context context) {
		// parseHorizontalPacks only appends, so the set must be emptied before the next load fills
		// it.
		clearPacks();
		loadHorPacks(context);
	}

	/**
	 * 方法说明：按id查询壁纸，全部查到时返回true
	 */
	public boolean loadWallpapersByIds(Context context, String wallpapers) {
		// Null or empty input returns false without running any query.
		if (TextUtils.isEmpty(wallpapers)) {
			return false;
		} else {
			// Ids pass through WallpaperUtil.removeDuplicates before counting, and the result is
			// true only when the loader's count equals the length of that array. For example, if
			// the array holds two ids, only a count of exactly 2 returns true.
			String[] ids = WallpaperUtil.removeDuplicates(wallpapers.split(","));
			String wallpapers1 = "?";
			for (int i = 0; i < ids.length; i++) {
				wallpapers1 = wallpapers1 + ",?";
			}
			ItemDataSet loader = new ItemDataSet();
			loader.setQueryParams(
					WallpaperTable.getInstance().contentUriNoNotify,
					null, "wallpaper_id in (" + wallpapers1
					+ ")", ids, null);
			loader.setLoadCallback(new NoopCursorRelay(this));
			int count = loader.loadFromDB(context);
			boolean result = count == ids.length;
			return result;
		}
	}

}
