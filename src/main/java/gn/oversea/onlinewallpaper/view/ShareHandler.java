/*
 * Handler that runs the share controller's UI steps for each message. What 1, sent by
 * ShareTemplateRunnable, closes the progress view, loads the share page templates and shows the
 * share page over its mask. What 2 finishes the share, and any other value is ignored.
 */
package gn.oversea.onlinewallpaper.view;

import android.os.Handler;
import android.os.Message;

class ShareHandler extends Handler {

    final ShareController share;

    ShareHandler(ShareController shareController) {
        this.share = shareController;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                share.dismissProgress();
                share.sharePageView.loadTemplates();
                share.detailActivity.setSharePageVisible(true, share.shareMaskView, share.sharePageView);
                return;
            case 2:
                share.finishShare();
                return;
            default:
                return;
        }
    }
}
