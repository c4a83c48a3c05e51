/*
 * Cursor callback that keeps the Context given at construction so it can pass both that context
 * and the loaded cursor to AlbumSet.loadAlbumRows.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

class ContextCursorRelay implements CursorCallback {
    final AlbumSet loader;
    final Context context;

    ContextCursorRelay(AlbumSet loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        loader.loadAlbumRows(context,cursor);
    }
}
