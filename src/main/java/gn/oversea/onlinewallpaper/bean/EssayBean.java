/*
 * Replaces the stored essays with a new list. A null or empty list leaves the table untouched;
 * otherwise all rows under the essay table URI are deleted, and each EssayItemBean then inserts
 * its own row one at a time.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.Context;

import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.bussiness.table.EssayTable;

import java.util.List;

public class EssayBean implements IPersistence{
	private List<EssayItemBean> content_data = null;
	
	public EssayBean() {
		super();
	}

	/**
	 * 插入子块
	 * 
	 * @param c
	 */
	private void batchInsert(Context c) {
		int size = content_data.size();
		for (int i = 0; i < size; i++) {
			EssayItemBean essaybean = content_data.get(i);
			essaybean.saveDataToDB(c);
		}
	}
	
	/**
	 * Guards the delete, so an empty response never wipes existing essays.
	 */
	private boolean notUpdate() {
		return ( content_data == null || content_data.size() <  1 );
	}
	
	@Override
	public void saveDataToDB(Context c) {
		if (notUpdate()) {
			return;
		}
		// 删除旧的数据库
		//第一步，先删除本地之前含有的数据库表；
		WallpaperUtil.deleteMedia(c, EssayTable.getInstance()
				.contentUriNoNotify);
		//第二步，把新获取到的云端的数据插入到本地数据库中
		batchInsert(c);
	}

	@Override
	public String toString() {
		return "EssayItemBean [essay_data="
				+ (null == content_data ? (Object) content_data : content_data.size())
				+ "]";
	}
	
}
