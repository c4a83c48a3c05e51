package gn.oversea.onlinewallpaper.activity.feedback;

import android.database.Cursor;

import gn.oversea.onlinewallpaper.model.CursorCallback;

import java.util.ArrayList;

/**
 * Adds one element to the list for each feedback row, so FeedbackNotifier can count them.
 */
class FeedbackCountCallback implements CursorCallback {
    final ArrayList items;

    FeedbackCountCallback(ArrayList items) {
        this.items = items;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        while (cursor != null && cursor.moveToNext()) {
            items.add(cursor.getPosition());
        }
    }
}
