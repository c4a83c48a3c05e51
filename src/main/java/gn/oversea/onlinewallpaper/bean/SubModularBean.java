/*
 * Holds the wallpaper details of one module and persists them. When the list is non-empty,
 * saveDataToDB builds a ContentValues row for each wallpaper and upserts all rows into the
 * wallpaper table, keyed on wallpaper_id. While building the rows, each wallpaper also saves its
 * own font details.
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

/**
 * 每个模块下都有一个wallpaper字段,该字段描述壁纸详情数据实体类
 * 参考:{@link WpDetailBean}
 */
public class SubModularBean implements IPersistence {
	private static final String TAG = "SubModularBean";
	/**壁纸详情集合*/
	private List<WpDetailBean> wps_data = null;

	/**
	 * 使用保存到本地数据库的壁纸ContentValues默认值集合作为返回值
	 * 
	 * @return ArrayList<ContentValues>
	 */
	private ArrayList<ContentValues> aquireFromWps(Context context) {

		// This is reached only after saveDataToDB has checked that wps_data is non-null and
		// non-empty.
		int length = wps_data.size();

		ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
		for (int i = 0; i < length; i++) {
			WpDetailBean item = wps_data.get(i);

			contentValues.add(item.createContentValues());
			// Each item's font rows are written inside this loop, before updateChilds upserts the
			// wallpaper rows.
			item.saveDataToDB(context);
		}

		return contentValues;
	}



	/**
	 * 批量更新或插入壁纸详情子项
	 * 
	 * @param context
	 */
	private void updateChilds(Context context) {
		// The provider comes from the application object, so the context's application must be a
		// WallpaperApp or the cast throws ClassCastException.
		WallpaperProvider provider = ((WallpaperApp) context.getApplicationContext()).getProvider();
		ArrayList<ContentValues> contentValues = aquireFromWps(context);

		// All rows are handed over in one call, together with wallpaper_id as the column used for
		// upserting.
		provider.upsertAll(WallpaperTable.getInstance().contentUri, contentValues, "wallpaper_id");
	}

	@Override
	public void saveDataToDB(Context context) {
		Logger.d(TAG, " self = " + toString());

		if (wps_data != null && wps_data.size() > 0) {
			updateChilds(context);
		}
	}

}
