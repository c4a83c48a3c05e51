package gn.oversea.onlinewallpaper.activity;

import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Feedback handler; only message 4 refreshes, and all others are just logged.
 */
class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.d("FeedbackActivity", "msg: " + msg.what);
        super.handleMessage(msg);
        switch(msg.what) {
            case 4:
                activity.refreshFeedback();
        }

    }
}
