package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Passes the clicked view id to access$200.
 */
class GuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GuideActivity.access$200(activity, v.getId());
    }
}
