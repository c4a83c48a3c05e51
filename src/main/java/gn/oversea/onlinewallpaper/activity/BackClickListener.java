package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Back button listener that defers to the web view activity's own back handling.
 */
class BackClickListener implements View.OnClickListener {
    final CommonWebViewActivity activity;

    BackClickListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
