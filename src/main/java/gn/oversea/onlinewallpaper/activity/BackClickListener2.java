package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Click listener that passes the clicked view's id on to the more-fonts activity.
 */
class BackClickListener2 implements View.OnClickListener {
    final MoreFontActivity activity;

    BackClickListener2(MoreFontActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleViewClick(v.getId());
    }
}
