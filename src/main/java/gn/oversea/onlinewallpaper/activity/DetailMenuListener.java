package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.view.PositionClickListener;

/**
 * Sends each menu view to its handler, then to the matching "handled" hook; matching is by
 * instance, and the settings button by id.
 */
class DetailMenuListener implements PositionClickListener {
    final BaseDetailActivity activity;

    DetailMenuListener(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionClick(View v, int position) {
        if (v == activity.firstMenuView) {
            activity.handleFirstMenu();
            activity.onFirstMenuHandled();
        } else if (v == activity.secondMenuView) {
            BaseDetailActivity.access$1200(activity);
            activity.onSecondMenuHandled();
        } else if (v == activity.thirdMenuView) {
            activity.handleThirdMenu();
            activity.onThirdMenuHandled();
        } else if (v == activity.fourthMenuView) {
            activity.handleFourthMenu();
            activity.onFourthMenuHandled();
        } else if (v.getId() == R.id.settingsButton) {
            // Settings are opened after the access$500 call with argument 1.
            BaseDetailActivity.access$500(activity, 1);
            activity.editController.openSettings();
        }

    }

}
