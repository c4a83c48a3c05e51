/*
 * Replaces the locally stored emotion packs with a freshly received list. saveDataToDB does
 * nothing for a null or empty list; otherwise it first deletes everything under the pack table
 * URI. batchInsert then has each pack save its wallpapers and collects the pack rows for one bulk
 * insert into the pack table. getWpIds joins each pack's wp_ids with commas.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.bussiness.table.PackTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class EmotionModularBean implements  IGetWpIds,IPersistence{
	private List<EmotionItemBean> emo_data=null;
	
	
	private void batchInsert(Context c) {
		WallpaperProvider imgProvider = ((WallpaperApp) c.getApplicationContext())
				.getProvider();
		int size = emo_data.size();
		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		for (int i = 0; i < size; i++) {
			EmotionItemBean wpPackBean = emo_data.get(i);
			Logger.d("EmotionModularBean: ", "bean: " + wpPackBean);
			list.add(wpPackBean.createContentValues());
			wpPackBean.saveDataToDB(c);
		}
		imgProvider.insertAll(PackTable.getInstance()
				.contentUri, list);
	}
	
	private boolean notUpdate() {
		return ( emo_data == null || emo_data.size() <  1 );
	}

	@Override
	public String getWpIds() {
		StringBuffer sb = null;
		if (emo_data != null) {
			int size = emo_data.size();
			sb = new StringBuffer("");
			for (int i = 0; i < size; i++) {
				sb.append(emo_data.get(i).getWpIds() + ",");
			}
			// 去掉末尾的逗号
			if (sb.length() > 0) {
				// Drops the trailing comma added after the last pack; e.g. packs with "1,2" and
				// "3" give "1,2,3". A null list returns null, and an empty list returns an empty
				// string.
				sb.deleteCharAt(sb.length()-1);
			}
		}
		return sb == null ? null : sb.toString();
	}

	@Override
	public void saveDataToDB(Context c) {
		if (notUpdate()) {
			return;
		}
		// 删除旧的数据库
		//第一步，先删除本地之前含有的数据库表；
		WallpaperUtil.deleteMedia(c, PackTable.getInstance()
				.contentUriNoNotify);
		//第二步，把新获取到的云端的数据插入到本地数据库中
		batchInsert(c);
	}
	@Override
	public String toString() {
		return "EmotionModularBean [emo_data="
				+ (null == emo_data ? (Object) emo_data : emo_data.size())
				+ "]";
	}

}
