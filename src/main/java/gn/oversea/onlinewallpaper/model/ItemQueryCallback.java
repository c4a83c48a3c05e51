/*
 * Binds one item and its id list to a query, so that MitoSetLoader.fillWallpapers receives both
 * together with the cursor.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

import gn.oversea.onlinewallpaper.model.item.ItemInfo;

class ItemQueryCallback implements CursorCallback {
   final MitoSetLoader loader;
   final ItemInfo info;
   final String[] ids;

   ItemQueryCallback(MitoSetLoader loader, ItemInfo info, String[] ids) {

      this.loader = loader;
      this.info = info;
      this.ids = ids;
   }

   public void onCursorLoaded(Cursor cursor) {

      this.loader.fillWallpapers(cursor, this.info, this.ids);
   }
}
