/*
 * One wallpaper's details from the server. createContentValues maps the fields onto wallpaper
 * table columns and renames several of them: cat_id to category_id, url_pre to url_sample, url_src
 * to url_source, url_tbn to url_thumb and down to downloads. saveDataToDB inserts only the
 * attached font details into the font table. SubModularBean calls saveDataToDB for each wallpaper
 * and then builds its row with createContentValues. author starts as an empty string rather than
 * null.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.bussiness.table.FontTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * wallpaper id,样图链接等详情数据
 */
public class WpDetailBean implements IChangeValue, IPersistence {
	private static final String TAG = "WpDetailBean";
	/** 壁纸id */
	private String wp_id;
	/** 预览图 */
	private String url_tbn;
	/** 样图 */
	private String url_pre;
	/** 原图  */
	private String url_src;
	/** 壁纸的大小 */
	private String size;
	/** 图片的文件大小 */
	private String filesize;
	/** wallpaper的类型 */
	private String attr_type;
	/** 壁纸分类 */
	private String cat_id;
	/** 对应着字段「font_ids」.壁纸字体id */
	private String font_ids;
	/** 壁纸的下载次数 */
	private int down;
	/** 上传时间 */
	private String uploadtime;
	/** 作者*/
	private String author = "";
	/** 存放font item的list  */
	private List<FontBean> font_ids_detail;

	/**
	 * 壁纸id的构造函数
	 * 
	 * @param wp_id
	 */
	public WpDetailBean(String wp_id) {
		// Only the id is set, and the other fields stay null or zero, so createContentValues
		// writes them that way.
		this.wp_id = wp_id;
	}

	public WpDetailBean() {
	}

	/**
	 * 批量插入字体详情
	 * 
	 * @param context
	 */
	private void insertChilds(Context context) {
		WallpaperProvider provider = ((WallpaperApp)context.getApplicationContext()).getProvider();
		// This is reached only after saveDataToDB has confirmed that font_ids_detail is non-null
		// and non-empty.
		int length = font_ids_detail.size();

		ArrayList<ContentValues> contentValuesList = new ArrayList<ContentValues>();
		for (int i = 0; i < length; i++) {
			FontBean fontBean = font_ids_detail.get(i);
			Logger.d(TAG, fontBean.toString());
			contentValuesList.add(fontBean.createContentValues());
		}
		
		// Font rows are plain inserts through the no-notify uri, in contrast with the wallpaper
		// rows, which SubModularBean upserts.
		provider.insertAll(FontTable.getInstance().contentUriNoNotify, contentValuesList);
	}

	@Override
	public ContentValues createContentValues() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("attr_type", attr_type);
		contentValues.put("category_id", cat_id);
		contentValues.put("fileSize", filesize);
		contentValues.put("font_ids", font_ids);
		contentValues.put("size", size);
		contentValues.put("url_sample", url_pre);
		contentValues.put("url_source", url_src);
		contentValues.put("url_thumb", url_tbn);
		contentValues.put("wallpaper_id", wp_id);
		contentValues.put("downloads", down);
		contentValues.put("upload_time", uploadtime);
		contentValues.put("author", author);

		return contentValues;
	}

	@Override
	public void saveDataToDB(Context appContext) {
		// A null or empty font list writes nothing, and the wallpaper row itself is never stored
		// by this method.
		if (font_ids_detail != null && font_ids_detail.size() > 0) {
			insertChilds(appContext);
		}
	}

	@Override
	public String toString() {

		StringBuilder strBuilder = new StringBuilder();
		// font_ids_detail is printed as its size, or as null when the list is absent.
		strBuilder.append("WpDetailBean [wp_id=").append(wp_id)
				.append(", url_tbn=").append(url_tbn).append(", url_pre=")
				.append(url_pre).append(", url_src=").append(url_src)
				.append(", size=").append(size).append(", attr_type=")
				.append(attr_type).append(", filesize=").append(filesize)
				.append(", cat_id=").append(cat_id).append(", font_ids= ")
				.append(font_ids).append(", down=").append(down)
				.append(", uploadtime=").append(uploadtime)
				.append(", author=").append(author).append(", font_ids_detail=")
				.append(font_ids_detail == null ? font_ids_detail : font_ids_detail.size())
				.append("]");

		return strBuilder.toString();
	}

}
