/*
 * Cursor callback that captures an AlbumSet, an ItemInfo and an id array at construction and
 * forwards all three, with the loaded cursor, to addWallpapers.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

import gn.oversea.onlinewallpaper.model.item.ItemInfo;

class ItemCursorCallback implements CursorCallback {
    final AlbumSet loader;
    final ItemInfo info;
    final String[] ids;

    ItemCursorCallback(AlbumSet loader, ItemInfo info, String[] ids) {
        this.loader = loader;
        this.info = info;
        this.ids = ids;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        loader.addWallpapers(cursor, info, ids);
    }
}
