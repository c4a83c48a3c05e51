/*
 * Forwards a loaded cursor to CategoryLoader.parseCategoryCursor; no context is kept or passed.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class CursorListCallback implements CursorCallback {
   final CategoryLoader loader;

   CursorListCallback(CategoryLoader loader) {

      this.loader = loader;
   }

   public void onCursorLoaded(Cursor cursor) {

      this.loader.parseCategoryCursor(cursor);
   }
}
