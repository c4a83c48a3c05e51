package gn.oversea.onlinewallpaper.activity;

import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.R;

/**
 * Handler for detail pages that maps message codes to toasts; 9 shows msg.obj as text, 11 refreshes
 * the data.
 */
class BaseDetailHandler extends Handler {
    final BaseDetailActivity activity;

    BaseDetailHandler(BaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                activity.showToast(R.string.detail_downloading_refuse_action_hint);
                break;
            case 2:
                activity.showToast(R.string.no_network);
                break;
            case 4:
                activity.showToast(R.string.save_success);
                break;
            case 5:
                activity.showToast(R.string.set_success);
                break;
            case 6:
                activity.showToast(R.string.set_failded);
                break;
            case 7:
                activity.showToast(R.string.back_hint);
                break;
            case 8:
                activity.showToast(R.string.inter_lock_merroy);
                break;
            case 9:
                // msg.obj must be a String for code 9; other types throw ClassCastException.
                String text = (String) msg.obj;
                activity.showToast(text);
                break;
            case 10:
                activity.showToast(R.string.save_failed);
                break;
            case 11:
                activity.refreshData();
                break;
            default:
                // Unknown codes go to the activity's own handleProcessMessage.
                activity.handleProcessMessage(msg);
        }

    }
}
