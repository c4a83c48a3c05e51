/*
 * Cursor callback that forwards each loaded cursor to loadEssays on the EssaySet supplied at
 * construction.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class SetRecordCursorRelay implements CursorCallback {
    final EssaySet owner;

    SetRecordCursorRelay(EssaySet owner) {
        this.owner = owner;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        owner.loadEssays(cursor);
    }
}
