/*
 * Adapts a loaded cursor into a call to EmotionLayerLoader.parseHorizontalPacks, passing along the
 * Context captured when the callback was built.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

class ContextCursorCallback implements CursorCallback {
   final EmotionLayerLoader loader;
   final Context context;

   ContextCursorCallback(EmotionLayerLoader loader,Context ctx) {

      this.loader = loader;
      this.context = ctx;
   }

   public void onCursorLoaded(Cursor cursor) {

      this.loader.parseHorizontalPacks(context,cursor);
   }
}
