/*
 * Implemented by beans that write their own data to the database, given a Context.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.Context;

public interface IPersistence {
	public void saveDataToDB(Context context);
}
