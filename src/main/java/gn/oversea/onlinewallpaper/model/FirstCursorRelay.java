/*
 * Cursor callback that passes each loaded cursor to parseFontCursor on the TelneTiaLoader given at
 * construction.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class FirstCursorRelay implements CursorCallback {
    final TelneTiaLoader owner;

    FirstCursorRelay(TelneTiaLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        owner.parseFontCursor(cursor);
    }
}
