/*
 * Forwards messages to InfoListDetailActivity by their what code, on the looper of the thread that
 * built this handler, because the no-argument Handler constructor binds to it. Codes 1 to 4 map to
 * fetch complete, data update, load end and empty-state refresh, and any other code is ignored.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Handler;
import android.os.Message;

class InfoListDetailHandler extends Handler {
    final InfoListDetailActivity activity;

    InfoListDetailHandler(InfoListDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // arg1 of 1 passes true and any other value, including the default 0, passes
                // false. The list passed is the activity's own dataList, not anything carried in
                // the message.
                activity.onFetchComplete(msg.arg1 == 1, activity.dataList);
                break;
            case 2:
                activity.updateData(msg.obj);
                break;
            case 3:
                activity.onLoadEnd();
                break;

            case 4:
                activity.refreshEmptyState();
                break;
            default:
                break;
        }
    }
}
