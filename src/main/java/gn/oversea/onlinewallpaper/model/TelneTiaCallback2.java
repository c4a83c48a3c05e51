/*
 * Forwards a loaded cursor back to TelneTiaSet.loadFontItems.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class TelneTiaCallback2 implements CursorCallback {
    final TelneTiaSet set;

    TelneTiaCallback2(TelneTiaSet set) {

        this.set = set;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {

        this.set.loadFontItems(cursor);
    }
}
