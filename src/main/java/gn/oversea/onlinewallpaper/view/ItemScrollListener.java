/*
 * Callback interface told of an item's scroll, with its view, an int and a float.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

public interface ItemScrollListener {
    void onItemScrolled(View view, int i, float f);
}
