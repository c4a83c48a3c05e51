/*
 * Callback through which a loader hands over a query's result cursor for parsing.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

public interface CursorCallback {
   void onCursorLoaded(Cursor cursor);
}
