package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.R;

/**
 * Handles the back button and the share panel's mask and sub views on the info web view screen.
 */
class PanelClickListener implements View.OnClickListener {
    final InfoWpWebViewActivity activity;

    PanelClickListener(InfoWpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back:
                activity.goBackOrFinish();
                break;
            case R.id.share_mask:
                // Tapping the mask hides the share panel.
                activity.showPanel(false, activity.shareMask);
                break;
            case R.id.share_sub:
                // Last case, so no break is needed.
                activity.animatePanel(true, activity.shareMask, activity.shareSub);
        }

    }
}
