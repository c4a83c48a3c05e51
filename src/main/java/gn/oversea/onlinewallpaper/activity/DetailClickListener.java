package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.R;

/**
 * Shared click handler for the detail screen controls.
 */
class DetailClickListener implements View.OnClickListener {
    final BaseDetailActivity activity;

    DetailClickListener(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An early return here skips the whole click, including the timestamp update.
        if (BaseDetailActivity.access$700(activity)) {
            return;
        }

        // While the other info panel is showing, taps on the info area and the editor layer are
        // ignored.
        if (activity.otherInfoShowing && v.getId() == R.id.wallpaperInfo) {
            //隐藏信息地方不响应相应
            return;
        }

        if (activity.otherInfoShowing && v.getId() == R.id.editor_layer) {
            return;
        }


        // Records the time of every handled click.
        activity.lastClickTime = System.currentTimeMillis();
        int id = v.getId();

        // Any handled click first deactivates the editor controller.
        activity.editController.setActive(false);
        activity.onUserAction();

        switch (id) {
            case R.id.editor_layer:
                BaseDetailActivity.access$800(activity);
                break;

            case R.id.back:
                BaseDetailActivity.access$900(activity);
                break;

            case R.id.share:
                BaseDetailActivity.access$1000(activity);
                break;

            case R.id.change:
                activity.changeWallpaper();
                break;

            case R.id.wallpaperOtherInfo:
                BaseDetailActivity.access$800(activity);
                // Closing the other info panel also clears the showing flag, so the guards above
                // stop blocking clicks.
                activity.otherInfoShowing = false;
                break;

            default:
                // Unknown ids are passed on to the activity.
                activity.onOtherClick(v);
                break;
        }
    }

}
