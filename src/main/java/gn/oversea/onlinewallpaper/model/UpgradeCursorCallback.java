/*
 * Forwards a loaded cursor to UpgradeListModel.readUpgrades.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class UpgradeCursorCallback implements CursorCallback {
   final UpgradeListModel loader;

   UpgradeCursorCallback(UpgradeListModel loader) {

      this.loader = loader;
   }

   public void onCursorLoaded(Cursor cursor) {

      this.loader.readUpgrades(cursor);
   }
}
