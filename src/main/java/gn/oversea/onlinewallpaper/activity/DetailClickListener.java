/*
 * Routes clicks on the detail screen to BaseDetailActivity after a few guard checks. A click is
 * dropped when isClickTooFast says so, or when the extra-info panel is showing and the click lands
 * on wallpaperInfo or editor_layer. A click that passes is stamped into lastClickTime and
 * deselects the editor layers. It then goes to onViewClick before the id-based dispatch, and ids
 * the switch does not know go to onOtherClick.
 */
package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.R;

class DetailClickListener implements View.OnClickListener {
    final BaseDetailActivity activity;

    DetailClickListener(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isClickTooFast()) {
            return;
        }

        if (activity.otherInfoShowing && v.getId() == R.id.wallpaperInfo) {
            //隐藏信息地方不响应相应
            return;
        }

        if (activity.otherInfoShowing && v.getId() == R.id.editor_layer) {
            return;
        }


        // The time is recorded only after the guards pass, so a dropped click leaves lastClickTime
        // unchanged.
        activity.lastClickTime = System.currentTimeMillis();
        int id = v.getId();

        // Any handled click first deselects the editor's text layers.
        activity.editorLayer.deselectAllLayers();
        // onViewClick sees every accepted click, including those the switch below also handles.
        activity.onViewClick(v);

        switch (id) {
            case R.id.editor_layer:
                activity.dismissActionView();
                break;

            case R.id.back:
                activity.handleBack();
                break;

            case R.id.share:
                activity.startShare();
                break;

            case R.id.change:
                activity.onActionClick();
                break;

            // Closing the extra-info panel clears otherInfoShowing, which lets clicks on
            // wallpaperInfo and editor_layer through again.
            case R.id.wallpaperOtherInfo:
                activity.dismissActionView();
                activity.otherInfoShowing = false;
                break;

            default:
                activity.onOtherClick(v);
                break;
        }
    }

}
