/*
 * Forwards a loaded cursor to FeedbackListModel.readFeedbacks.
 */
package gn.oversea.onlinewallpaper.model;

import android.database.Cursor;

class FeedbackCursorCallback implements CursorCallback {
   final FeedbackListModel loader;

   FeedbackCursorCallback(FeedbackListModel loader) {

      this.loader = loader;
   }

   public void onCursorLoaded(Cursor cursor) {

      this.loader.readFeedbacks(cursor);
   }
}
