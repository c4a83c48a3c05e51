/*
 * Click handler that finishes the activity hosting the group; the group's context must be a
 * BaseActivity, or the cast throws.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseActivity;

class LocalGroupCloseListener implements View.OnClickListener {

    final LocalGroup group;

    LocalGroupCloseListener(LocalGroup group) {
        this.group = group;
    }

    public void onClick(View view) {
        BaseActivity act = (BaseActivity) group.getContext();
        act.finish();
    }
}
