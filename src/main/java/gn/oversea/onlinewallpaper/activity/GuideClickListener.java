package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Passes the clicked view id to the activity's handleClick.
 */
class GuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick(v.getId());
    }
}
