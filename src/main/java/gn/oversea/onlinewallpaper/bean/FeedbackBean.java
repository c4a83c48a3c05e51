/*
 * Holds a feedback response, made of a success flag, a message and a list of FbItemBean items, and
 * saves all the items in one batch. saveDataToDB does nothing when the list is null or empty.
 * Otherwise it converts each item to ContentValues and passes the whole list to the provider's
 * upsertAll, with id as the key column.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.table.FeedbackTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;

import java.util.ArrayList;

public class FeedbackBean implements IPersistence{

	private boolean success;	 
	private String msg;	 
	private ArrayList<FbItemBean> data;	 

	/**
	 * Builds the complete list first so that a single upsertAll call writes every item. Rows are
	 * matched by id here, unlike FbItemBean.saveDataToDB, which matches them by title.
	 */
	private void batchUpdatesOrInserts(Context context){
    	WallpaperProvider provider = ((WallpaperApp) context.getApplicationContext()).getProvider();
    	FeedbackTable table = FeedbackTable.getInstance();
    	FbItemBean item;
    	
    	int len = data.size();
    	
    	ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		for (int i = 0; i < len; i++) {
			item = data.get(i);
			list.add(item.createContentValues());
		}
		
    	provider.upsertAll(table.contentUriNoNotify, list, "id");
    }
	 @Override
	 public void saveDataToDB(Context context) {
		if (null != data && 0 < data.size()){
			batchUpdatesOrInserts(context);
		}
	 }

	 @Override
	 public String toString() {
        return "FeedbackBean [success=" + success + ", msg=" + msg + ", data="+ data + "]";
	 }
}
