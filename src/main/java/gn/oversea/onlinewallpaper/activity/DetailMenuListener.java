package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.view.PositionClickListener;

/**
 * Sends each menu view to its handler, then records the matching arc-menu statistic; matching is
 * by instance, and the settings button by id.
 */
class DetailMenuListener implements PositionClickListener {
    final BaseDetailActivity activity;

    DetailMenuListener(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionClick(View v, int position) {
        if (v == activity.firstMenuView) {
            activity.onInfoClick();
            activity.statArcMenuAction1();
        } else if (v == activity.secondMenuView) {
            activity.pickFromAlbum();
            activity.statArcMenuAction2();
        } else if (v == activity.thirdMenuView) {
            activity.performEditClick();
            activity.statArcMenuAction3();
        } else if (v == activity.fourthMenuView) {
            activity.editorLayer.openInfoPage();
            activity.statArcMenuAction4();
        } else if (v.getId() == R.id.settingsButton) {
            // The settings statistic is sent before the editor stops for the opening menu.
            activity.statSettings(1);
            activity.editorLayer.stopAndCollapse();
        }

    }

}
