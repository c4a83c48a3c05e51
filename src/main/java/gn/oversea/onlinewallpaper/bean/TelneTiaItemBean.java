/*
 * Describes one font with its sample and full file paths and URLs, status and download progress,
 * and persists it as a single row under the TelneTiaTable URI. createContentValues maps each field
 * to a column of the same name, except download_percent, which goes to font_download_percent.
 * saveDataToDB inserts that row and deleteToDB removes rows by font_name, both through the
 * application's provider without change notification. isSameFont compares fonts by name only.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.table.TelneTiaTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;

public class TelneTiaItemBean extends ItemInfo implements IChangeValue,
		IPersistence {
	private String font_name;
	private String font_show_name;
	private String font_from;
	private String font_simple_file_path;
	private String font_file_path;
	private String font_simple_file_url;
	private String font_file_url;
	private String font_status;
	private String font_download_time;
	/**
	 * font_download_id starts at -1 and download_percent at 0 until their setters change them;
	 * both are written to the row as they stand.
	 */
	private int font_download_id = -1;
	private int download_percent = 0;

	public TelneTiaItemBean() {

	}

	@Override
	public ContentValues createContentValues() {
		ContentValues values = new ContentValues();
		// Writes all eleven fields, nulls included, so a saved row reflects the bean's current
		// state in full.
		values.put("font_name", font_name);
		values.put("font_show_name",
				font_show_name);
		values.put("font_from", font_from);
		values.put("font_simple_file_path",
				font_simple_file_path);
		values.put("font_file_path",
				font_file_path);
		values.put("font_simple_file_url",
				font_simple_file_url);
		values.put("font_file_url",
				font_file_url);
		values.put("font_status", font_status);
		values.put("font_download_time",
				font_download_time);
		values.put("font_download_id",
				font_download_id);
		values.put("font_download_percent",
				download_percent);
		return values;
	}

	public void deleteToDB(Context c) {
		WallpaperProvider imgProvider = ((WallpaperApp) c
				.getApplicationContext()).getProvider();
		// Matches on font_name alone, so every row with this name is removed.
		imgProvider.delete(TelneTiaTable.getInstance().contentUriNoNotify,
				"font_name = ? ",
				new String[] { font_name });
	}

	public int getDownload_percent() {
		return download_percent;
	}

	public int getFont_download_id() {
		return font_download_id;
	}

	public String getFont_download_time() {
		return font_download_time;
	}

	public String getFont_file_path() {
		return font_file_path;
	}

	public String getFont_file_url() {
		return font_file_url;
	}

	public String getFont_from() {
		return font_from;
	}

	public String getFont_name() {
		return font_name;
	}

	public String getFont_show_name() {
		return font_show_name;
	}

	public String getFont_simple_file_path() {
		return font_simple_file_path;
	}

	public String getFont_simple_file_url() {
		return font_simple_file_url;
	}

	public String getFont_status() {
		return font_status;
	}

	/**
	 * Two fonts match only when both names are non-empty and equal; e.g. two beans with empty
	 * names are not the same font, and comparing with null returns false.
	 */
	public boolean isSameFont(TelneTiaItemBean font){
		return font != null && !TextUtils.isEmpty(font_name)  
				&& !TextUtils.isEmpty(font.getFont_name()) && font_name.equals(font.getFont_name());
	}
	@Override
	public void saveDataToDB(Context c) {

		WallpaperProvider imgProvider = ((WallpaperApp) c
				.getApplicationContext()).getProvider();
		ContentValues cv = createContentValues();
		// Each call inserts a row built from the current fields; nothing here checks for an
		// existing row with the same font_name.
		imgProvider.insert(TelneTiaTable.getInstance().contentUriNoNotify, cv);
	}

	public void setDownload_percent(int download_percent) {
		this.download_percent = download_percent;
	}

	public void setFont_download_id(int font_download_id) {
		this.font_download_id = font_download_id;
	}

	public void setFont_download_time(String font_download_time) {
		this.font_download_time = font_download_time;
	}

	public void setFont_file_path(String font_file_path) {
		this.font_file_path = font_file_path;
	}

	public void setFont_file_url(String font_file_url) {
		this.font_file_url = font_file_url;
	}

	public void setFont_from(String font_from) {
		this.font_from = font_from;
	}

	public void setFont_name(String font_name) {
		this.font_name = font_name;
	}

	public void setFont_show_name(String font_show_name) {
		this.font_show_name = font_show_name;
	}

	public void setFont_simple_file_path(String font_simple_file_path) {
		this.font_simple_file_path = font_simple_file_path;
	}

	public void setFont_simple_file_url(String font_simple_file_url) {
		this.font_simple_file_url = font_simple_file_url;
	}

	public void setFont_status(String font_status) {
		this.font_status = font_status;
	}

}
