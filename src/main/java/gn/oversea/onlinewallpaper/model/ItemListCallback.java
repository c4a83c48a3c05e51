/*
 * Adapts CursorCallback for LikeListModel, handing each loaded cursor and the list given at
 * construction to the model's readFonts.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

import java.util.ArrayList;

class ItemListCallback implements CursorCallback {
    final LikeListModel loader;
    final ArrayList items;

    ItemListCallback(LikeListModel loader, ArrayList items)
    {
        this.loader = loader;
        this.items = items;
    }

    public void onCursorLoaded(Cursor cursor)
    {
        this.loader.readFonts(cursor, this.items);
    }
}
