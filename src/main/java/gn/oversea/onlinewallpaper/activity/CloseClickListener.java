/*
 * Closes the AboutWallpaper screen: every click, whatever view it comes from, calls finish on the
 * activity.
 */
package gn.oversea.onlinewallpaper.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AboutWallpaper activity;

    CloseClickListener(AboutWallpaper activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
