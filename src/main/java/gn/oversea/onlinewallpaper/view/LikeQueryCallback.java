/*
 * Sets the layer's like state from a query cursor. Any row means liked with position 1, and no
 * rows mean not liked with position 0.
 */
package gn.oversea.onlinewallpaper.view;

import android.database.Cursor;

import gn.oversea.onlinewallpaper.model.CursorCallback;

class LikeQueryCallback implements CursorCallback {
    final InfoLikeLayer layer;
    
    LikeQueryCallback(InfoLikeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void onCursorLoaded(Cursor cursor) {
        this.layer.liked = cursor.getCount() > 0;
        this.layer.position = !this.layer.liked ? 0 : 1;
    }
}
