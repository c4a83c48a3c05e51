/*
 * Carries one category record and turns it into ContentValues for database insertion.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;

public class CategoryItemBean implements IChangeValue {
	private String id;
	private String sequence;
	private String type;
	private String name;
	private String url_cat_tbn;
	private String url_cat_des;
	/**
	 * The three wp_ids fields are kept as the received strings and passed through unchanged.
	 */
	private String wp_ids_all;
	private String wp_ids_emotion;
	private String wp_ids_mito;

	@Override
	public ContentValues createContentValues() {
		ContentValues values = new ContentValues();

		// The id is stored under the unique_id column, while the other fields use keys equal to
		// their own names. Renaming a field here must match the table's columns.
		values.put("unique_id", id);
		values.put("sequence", sequence);
		values.put("name", name);
		values.put("type", type);
		values.put("url_cat_tbn", url_cat_tbn);
		values.put("url_cat_des", url_cat_des);
		values.put("wp_ids_all", wp_ids_all);
		values.put("wp_ids_emotion", wp_ids_emotion);
		values.put("wp_ids_mito", wp_ids_mito);
		return values;
	}

	@Override
	public String toString() {
		return "CategoryItemBean [id=" + id + ", sequence=" + sequence
				+ ", type=" + type + ", name=" + name + ", url_cat_tbn="
				+ url_cat_tbn + ", url_cat_des=" + url_cat_des
				+ ", wp_ids_all=" + wp_ids_all + ", wp_ids_emotion: "
				+ wp_ids_emotion + ", wp_ids_mito: " + wp_ids_mito + "]";
	}
}
