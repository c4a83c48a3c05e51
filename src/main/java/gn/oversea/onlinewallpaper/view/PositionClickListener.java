/*
 * Receives a clicked view and its index, as arc menu items report them.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

public interface PositionClickListener {
    void onPositionClick(View view, int i);
}
