/*
 * Loads two collections: banner sections through a BannerListModel, and album-based groups of
 * wallpapers into a SetGroup. loadAll starts the banner load and then the album load. For each
 * album row, loadAlbums copies the row into currentAlbum and queries that album's home wallpaper
 * ids, and fillWallpapers turns such a cursor into groups of three appended to homeSections. These
 * collections persist across calls, and clearAll empties both.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.AlbumTable;
import gn.oversea.onlinewallpaper.bussiness.table.BannerTable;
import gn.oversea.onlinewallpaper.bussiness.table.WallpaperTable;
import gn.oversea.onlinewallpaper.model.item.AlbumInfo;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MitoSetLoader {
	// 数据执行对象
	private SetGroup homeSections = new SetGroup();
	// 首页
	private BannerListModel albumSections = new BannerListModel();
	// Mito - 专辑
	private AlbumInfo currentAlbum = new AlbumInfo();

	/**
	 * For each album row, the single currentAlbum object is overwritten and then used to start its
	 * wallpaper query, so after the loop it holds the last row. The wallpaper query receives this
	 * shared object, not a per-row copy.
	 */
	void loadAlbums(final Context context,Cursor cursor) {
		int cc_dataName = cursor.getColumnIndex("name");
		int cc_sequence = cursor.getColumnIndex("sequence");
		int cc_catDesURL = cursor.getColumnIndex("url_cat_des");
		int cc_catUrl = cursor.getColumnIndex("url_cat_tbn");
		int cc_wp_id_home = cursor.getColumnIndex("wp_ids_home");
		int cc_wp_id_remain = cursor.getColumnIndex("wp_ids_remain");
		while (true) {
			if(!cursor.moveToNext()) {
				return;
			}
			String dataName = cursor.getString(cc_dataName);
			int sequence = cursor.getInt(cc_sequence);
			String catDesURL = cursor.getString(cc_catDesURL);
			String catUrl = cursor.getString(cc_catUrl);
			String wp_id_home = cursor.getString(cc_wp_id_home);
			String wp_id_remain = cursor.getString(cc_wp_id_remain);

			currentAlbum.name = dataName;
			currentAlbum.sequence = sequence;
			currentAlbum.url_cat_des = catDesURL;
			currentAlbum.url_cat_tbn = catUrl;
			currentAlbum.wp_ids_home = wp_id_home;
			currentAlbum.wp_ids_remain =  wp_id_remain;
			loadAlbumWallpapers(context,currentAlbum);
			continue;
		}
	}

	/*
	  方法说明：加载专辑壁纸
	 */
	private void loadAlbumWallpapers(Context context,
			AlbumInfo album) {
		Logger.d("MitoSet",
				(new StringBuilder())
						.append("loadOtherWallpaper").append(" AlbumInfo: ")
						.append(album).toString());

		// An album whose wp_ids_home is null issues no query and adds no group.
		if (album.wp_ids_home != null) {

			String[] ids = album.wp_ids_home.split(",");
			String placeHolder = "?";
			for (int i = 0; i < ids.length; i++) {
				placeHolder += ",?";
			}
			ItemDataSet loader = new ItemDataSet();
			loader.setQueryParams(
					WallpaperTable.getInstance().contentUriNoNotify,
					null,
					"wallpaper_id  in (" + placeHolder + ")",
					ids, null);

			loader.setLoadCallback(createAlbumCallback(
					album, ids));
			loader.loadFromDB(context);
		}
	}

	/**
	 * Each call starts a fresh group, so wallpapers from different albums never share a group.
	 * Groups of up to three are added to homeSections as soon as they are created and filled
	 * afterwards.
	 */
	private void addWallpapersToSections(ItemInfo item,
			String[] wpIds, HashMap<Integer, WallpaperInfo> wps) {
		ItemDataSet linkedSet = null;

		// group the wallpapers in the requested order, three per set
		for (int i = 0; i < wpIds.length; i++) {
			// Ids missing from the map are skipped, and a non-numeric id makes Integer.valueOf
			// throw. For example, ids "8,3,9,4" with 3 missing give one group [8,9,4].
			WallpaperInfo wp =  (WallpaperInfo) wps.get(
					Integer.valueOf(wpIds[i]));
			if (wp != null) {

				if ((linkedSet == null)
						|| (linkedSet.getDataSet().size() == 3)) {
					linkedSet = new ItemDataSet();
					homeSections.addSet(linkedSet);
				}

				linkedSet.addItem(wp);
			}

		}

	}

	/**
	 * 方法说明：加载专辑-数据
	 */
	private void loadAlbumSections(Context context) {
		// The banner model acts as both the query runner and the consumer, through its own cursor
		// callback.
		albumSections.setQueryParams(BannerTable.getInstance()
				.contentUriNoNotify, null, null, null, null);
		albumSections.setLoadCallback(albumSections.getCursorCallback());
		albumSections.loadFromDB(context);

	}

	/**
	 * 方法说明：加载首页分类设置
	 */
	private void loadHomeSections(Context context) {
		homeSections.setQueryParams(
				AlbumTable.getInstance().contentUriNoNotify, null, null,
				null, "sequence desc ");
		homeSections.setLoadCallback(new ContextLoaderCallback(this,
				context));
		homeSections.loadFromDB(context);
	}

	public CursorCallback createAlbumCallback(ItemInfo item,
			String[] wpIds) {
		return new ItemQueryCallback(this, item, wpIds);
	}

	public ArrayList<ItemDataSet> getHomeSections() {
		return homeSections.getSets();
	}

	public void loadAll(Context context) {
		loadAlbumSections(context);
		loadHomeSections(context);
	}


	/**
	 * Column indexes are read once, and each row becomes a WallpaperInfo keyed by id, so a
	 * repeated id keeps the last row. Only when the cursor is exhausted are the wallpapers grouped
	 * in wpIds order. Unlike the emotion list, no pack name or date is copied onto them.
	 */
	public void fillWallpapers(Cursor cursor,ItemInfo item,String[] wpIds) {
		HashMap<Integer, WallpaperInfo> wps = new HashMap<Integer, WallpaperInfo>();
		Logger.d("MitoSet", " addItem cursor: " + cursor.getCount());
		int cc_wpid = cursor.getColumnIndex("wallpaper_id");
		int cc_filesize = cursor.getColumnIndex("fileSize");
		int cc_fontids = cursor.getColumnIndex("font_ids");
		int cc_imageSize = cursor.getColumnIndex("size");
		int cc_pre = cursor.getColumnIndex("url_sample");
		int cc_tbn = cursor.getColumnIndex("url_thumb");
		int cc_src = cursor.getColumnIndex("url_source");
		int cc_attrType = cursor.getColumnIndex("attr_type");
		int cc_catid = cursor.getColumnIndex("category_id");
		int cc_down = cursor.getColumnIndex("downloads");
		int cc_upload_time = cursor.getColumnIndex("upload_time");
		int cc_author = cursor.getColumnIndex("author");
		while (true) {
			if (!cursor.moveToNext()) {
				addWallpapersToSections(item, wpIds, wps);
				return;
			}

			int wpId = cursor.getInt(cc_wpid);
			String file_size =  cursor.getString(cc_filesize);
			String font_ids = cursor.getString(cc_fontids);
			String image_size = cursor.getString(cc_imageSize);
			String url_pre = cursor.getString(cc_pre);
			String url_tbn = cursor.getString(cc_tbn);
			String url_src = cursor.getString(cc_src);
			int attr_type = cursor.getInt(cc_attrType);
			int catid = cursor.getInt(cc_catid);
			int down = cursor.getInt(cc_down);
			String upload_time = cursor.getString(cc_upload_time);
			String author = cursor.getString(cc_author);

			WallpaperInfo wallpaperInfo = new WallpaperInfo();
			wallpaperInfo.wp_id = wpId;
			wallpaperInfo.filesize = file_size;
			wallpaperInfo.attr_type = attr_type;
			wallpaperInfo.size = image_size;
			wallpaperInfo.url_pre = url_pre;
			wallpaperInfo.url_tbn = url_tbn;
			wallpaperInfo.url_src = url_src;
			wallpaperInfo.font_ids = font_ids;
			wallpaperInfo.cat_id = catid;
			wallpaperInfo.down = down;
			wallpaperInfo.uploadtime = upload_time;
			wallpaperInfo.author = author;

			wps.put(wpId, wallpaperInfo);
		}
	}

	public BannerListModel getAlbumSections() {
		return albumSections;
	}

	/**
	 * Passes the album and banner table URIs to WallpaperUtil.deleteMedia; the in-memory sections
	 * are untouched, so clearAll is a separate step.
	 */
	public void persistSections(Context context) {
		WallpaperUtil.deleteMedia(context, AlbumTable.getInstance()
				.contentUriNoNotify);
		WallpaperUtil.deleteMedia(context, BannerTable.getInstance()
				.contentUriNoNotify);
	}

	public AlbumInfo getCurrentAlbum() {
		return currentAlbum;
	}

	/**
	 * Empties the banner list and the groups, but leaves currentAlbum holding the last album read.
	 */
	public void clearAll() {
		albumSections.cleanAll();
		homeSections.clearSets();
	}
}
