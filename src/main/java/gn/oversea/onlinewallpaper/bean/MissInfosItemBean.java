/*
 * Adds a count reported for an id to the count already stored for that id in MissInfoTable.
 * saveDataToDB queries the miss column for rows where sid equals id, adds the stored value only
 * when exactly one row matches, closes the cursor and writes the sum back with updateOrInsert
 * using the same selection.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.FeatureSwitch;
import gn.oversea.onlinewallpaper.bussiness.table.MissInfoTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;
import gn.oversea.onlinewallpaper.util.Logger;

public class MissInfosItemBean implements IPersistence {
	private static final String TAG = "MissInfosItemBean";
	private int id;
	private int number;

	/**
	 * Takes the count as a parameter rather than reading the number field, so saveDataToDB can
	 * pass in the summed total; id is stored in column sid.
	 */
	public ContentValues createContentValues(int number) {
		ContentValues values = new ContentValues();
		values.put("sid", id);
		values.put("miss", number);
		return values;
	}

	public int getId() {
		return id;
	}

	public int getNumber() {
		return number;
	}

	@Override
	public void saveDataToDB(Context context) {
		WallpaperProvider provider = ((WallpaperApp) context.getApplicationContext()).getProvider();
		MissInfoTable table = MissInfoTable.getInstance();

		// The id is turned into a string for the sid=? selection, and the same arguments are used
		// for both the query and the write.
		String[] select_args = new String[] { "" + id };
		String[] projection = new String[] { "miss" };
		Cursor cursor = provider.query(table.contentUri,
				projection,
				"sid=?",
				select_args,
				null);
		// Example: a stored miss of 4 plus a number of 3 writes 7. When no row matches, or more
		// than one does, nothing stored is added and number alone is written.
		int allNumber = number;
		if (FeatureSwitch.isEnabled()) {
			Logger.d(TAG, "cursor.getCount() = " + cursor.getCount());
		}
		if (null != cursor && 1 == cursor.getCount()) {
			int index_num = cursor.getColumnIndex("miss");
			while (cursor.moveToNext()) {
				int oldNumber = cursor.getInt(index_num);
				if (FeatureSwitch.isEnabled()) {
					Logger.d(TAG, "id = " + id + " miss = " + oldNumber);
				}
				allNumber += oldNumber;
			}
		}

		// The cursor is closed before the write, whether or not any stored value was added.
		if (null != cursor)
			cursor.close();

		Logger.d(TAG, "id = " + id + " allNumber = " + allNumber);
		ContentValues values = createContentValues(allNumber);
		provider.updateOrInsert(table.contentUri, values, "sid=?", select_args);
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
