/*
 * Dispatches messages to ListDetailActivity on the looper of the thread that created this handler,
 * since the no-argument Handler constructor binds to it. Each message is handled once by its what
 * code, and codes outside 1 to 4 are dropped silently.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message codes: 1 list loaded (arg1 == 1 passes true), 2 passes obj to handleData, 3 load
 * completed, 4 load failed.
 */
class ListDetailHandler extends Handler {
    final ListDetailActivity activity;

    ListDetailHandler(ListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                int type = msg.arg1;
                // Only arg1 == 1 yields true, so an unset arg1 of 0 yields false. The list comes
                // from the activity's groups field, not from the message.
                activity.loadData(type == 1, activity.groups);
                break;
            case 2:
                activity.handleData(msg.obj);
                break;
            case 3:
                activity.onLoadCompleted();
                break;

            case 4:
                activity.onLoadFailed();
                break;
            default:
                break;
        }
    }
}
