package gn.oversea.onlinewallpaper.activity;

import android.view.View;

/**
 * Closes the feedback screen.
 */
class FeedbackFinishListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackFinishListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
