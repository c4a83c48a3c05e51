package gn.oversea.onlinewallpaper.activity;

import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.NetworkUtils;

/**
 * Submits feedback only when the network is available; otherwise shows a toast.
 */
class FeedbackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(activity, false)) {
            activity.submitFeedback();
        } else {
            activity.showToast(R.string.no_network);
        }

    }
}
