/*
 * Cursor callback that forwards each loaded cursor to parseFontCursor on the TelneTiaLoader
 * supplied at construction.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class SecondCursorRelay implements CursorCallback {
    final TelneTiaLoader owner;

    SecondCursorRelay(TelneTiaLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        owner.parseFontCursor(cursor);
    }
}
