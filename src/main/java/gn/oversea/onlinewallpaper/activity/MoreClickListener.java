/*
 * Forwards clicks to MoreActivity, which decides by view id alone, so one instance can serve every
 * clickable view on that screen.
 */
package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Passes the clicked view id to handleClick.
 */
class MoreClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick(v.getId());
    }
}
