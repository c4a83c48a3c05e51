/*
 * Back button handler that finishes the group's host activity. The group's context must be a
 * BaseActivity, because it is cast to one.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.activity.BaseActivity;

class LikeGroupBackClickListener implements View.OnClickListener {
    final LikeGroup group;
    
    LikeGroupBackClickListener(LikeGroup g) {
        this.group = g;
    }
    
    @Override
    public void onClick(View v) {
        ((BaseActivity) this.group.getContext()).finish();
    }
}
