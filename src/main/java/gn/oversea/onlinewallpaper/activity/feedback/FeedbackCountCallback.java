package gn.oversea.onlinewallpaper.activity.feedback;

import android.database.Cursor;

import gn.oversea.onlinewallpaper.model.CursorCallback;

import java.util.ArrayList;

/**
 * Adds one entry per loaded feedback row to the caller's list, so its size is the row count.
 */
class FeedbackCountCallback implements CursorCallback {
    final ArrayList<Integer> feedbacks;

    FeedbackCountCallback(ArrayList<Integer> feedbacks) {
        this.feedbacks = feedbacks;
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // Starts from the cursor's current position. A fresh cursor gives positions 0 to count-1.
        while (cursor.moveToNext()) {
            feedbacks.add(cursor.getPosition());
        }
    }
}
