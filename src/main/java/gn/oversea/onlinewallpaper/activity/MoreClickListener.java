package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Passes the clicked view id to access$200.
 */
class MoreClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MoreActivity.access$200(activity, v.getId());
    }
}
