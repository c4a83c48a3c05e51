/*
 * Cursor callback whose onCursorLoaded does nothing with the cursor; it only stores an
 * EmotionLayerLoader reference.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class NoopCursorRelay implements CursorCallback {
    final EmotionLayerLoader owner;

    NoopCursorRelay(EmotionLayerLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
    }
}
