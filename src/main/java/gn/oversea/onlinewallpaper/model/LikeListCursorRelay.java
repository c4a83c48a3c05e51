/*
 * Cursor callback that passes each loaded cursor to readLikes on the LikeListModel given at
 * construction.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class LikeListCursorRelay implements CursorCallback {
    final LikeListModel owner;

    LikeListCursorRelay(LikeListModel owner) {
        this.owner = owner;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        owner.readLikes(cursor);
    }
}
