/*
 * Cursor callback that hands each loaded cursor straight to readBanners on the BannerListModel it
 * was built with.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class BannerCursorRelay implements CursorCallback {
    final BannerListModel owner;

    BannerCursorRelay(BannerListModel owner) {
        this.owner = owner;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        owner.readBanners(cursor);
    }
}
