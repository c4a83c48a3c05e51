/*
 * One essay entry that maps its id, content, publish time and order onto the sid, content,
 * publishtime and orders columns. saveDataToDB builds those values and inserts a single row
 * through the application's provider without change notification.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.table.EssayTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

public class EssayItemBean extends ItemInfo implements IChangeValue ,IPersistence{
	private int id;
	private int order = 0;
	private String publishtime;
	private String content;
	
	public EssayItemBean() {
		super();
	}

	@Override
	public ContentValues createContentValues() {
		ContentValues values = new ContentValues();
		// id is stored as sid and order as orders, so these keys must stay in line with the essay
		// table's columns.
		values.put("sid", id);
		values.put("content", content);
		values.put("publishtime", publishtime);
		values.put("orders", order);
		return values;
	}
	
	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public int getOrder() {
		return order;
	}

	public String getPublishtime() {
		return publishtime;
	}

	@Override
	public void saveDataToDB(Context c) {
		// The context's application object must be a WallpaperApp, or the cast throws
		// ClassCastException.
		WallpaperProvider provider = ((WallpaperApp) c.getApplicationContext())
				.getProvider();
		ContentValues cv = createContentValues();
		provider.insert(EssayTable.getInstance()
				.contentUriNoNotify, cv);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

}
