/*
 * Cursor callback that forwards each loaded cursor to readWallpapers on the WallpaperSetModel
 * given at construction.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class WallpaperSetCursorRelay implements CursorCallback {
    final WallpaperSetModel owner;

    WallpaperSetCursorRelay(WallpaperSetModel owner) {
        this.owner = owner;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        owner.readWallpapers(cursor);
    }
}
