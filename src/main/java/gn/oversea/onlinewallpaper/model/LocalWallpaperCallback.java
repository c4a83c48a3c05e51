/*
 * Forwards a loaded cursor back to LocalWallpaperSet.loadLocalItems.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class LocalWallpaperCallback implements CursorCallback {
   final LocalWallpaperSet set;

   LocalWallpaperCallback(LocalWallpaperSet set) {

      this.set = set;
   }

   public void onCursorLoaded(Cursor cursor) {
      this.set.loadLocalItems(cursor);
   }
}
