package gn.oversea.onlinewallpaper.activity;

import android.database.Cursor;

import gn.oversea.onlinewallpaper.model.CursorCallback;

/**
 * Sets liked when the query returns at least one row.
 */
class CursorCountCallback implements CursorCallback {
    final NetDetailActivity activity;

    CursorCountCallback(NetDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCursorLoaded(Cursor cu) {
        activity.liked = cu.getCount() > 0;

    }
}
