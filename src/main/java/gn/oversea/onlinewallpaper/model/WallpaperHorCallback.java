/*
 * Carries the target data set and requested ids from loadWallpapersByIds, then passes them with
 * the loaded cursor to WallpaperHorLoader.addWallpapersFromCursor.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class WallpaperHorCallback implements CursorCallback {
    final WallpaperHorLoader loader;
    final ItemDataSet target;
    final String[] ids;

    WallpaperHorCallback(WallpaperHorLoader loader, ItemDataSet target, String[] ids) {
        this.loader = loader;
        this.target = target;
        this.ids = ids;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        loader.addWallpapersFromCursor(cursor,target,ids);
    }
}
