package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class CursorListCallback implements CursorCallback {
   final CursorListModel loader;

   CursorListCallback(CursorListModel loader) {

      this.loader = loader;
   }

   public void onCursorLoaded(Cursor cursor) {

      this.loader.readCursor(cursor);
   }
}
