/*
 * Implemented by beans that turn their fields into ContentValues for provider writes.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;

public interface IChangeValue {
	public ContentValues createContentValues();
}
