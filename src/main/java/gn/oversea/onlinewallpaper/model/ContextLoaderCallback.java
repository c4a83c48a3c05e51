/*
 * Adapts a loaded cursor into MitoSetLoader.loadAlbums, pairing it with the Context stored at
 * construction so the loader can start further queries.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

class ContextLoaderCallback implements CursorCallback {
    final MitoSetLoader loader;
    final Context context;

    ContextLoaderCallback(MitoSetLoader loader, Context ctx) {

        this.loader = loader;
        this.context = ctx;
    }

    public void onCursorLoaded(Cursor cursor) {

        this.loader.loadAlbums(context, cursor);
    }
}
