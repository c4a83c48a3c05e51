/*
 * Handler for the home screen that shows the "press back again" toast when it receives message 1,
 * which the activity posts on a back-key release. Other message codes are ignored.
 */
package gn.oversea.onlinewallpaper.ui.home;

import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.R;

class BackPressHandler extends Handler {
    final WallpaperActivity activity;

    BackPressHandler(WallpaperActivity a){
        this.activity = a;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showToast(R.string.need_back_twice);
                break;
            default:
                break;
        }
    }
}
