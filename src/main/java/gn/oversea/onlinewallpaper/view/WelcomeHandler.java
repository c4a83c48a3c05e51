/*
 * Carries out the welcome screen's one-time exit. The first message cancels the animation and
 * marks the layer as jumped. Code 1 also shows the welcome and starts WallpaperActivity, and any
 * code finishes the host.
 */
package gn.oversea.onlinewallpaper.view;

import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.activities.WelcomeAnimationActivity;
import gn.oversea.onlinewallpaper.ui.home.WallpaperActivity;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

class WelcomeHandler extends Handler {
    final WelcomeLayer layer;
    
    WelcomeHandler(WelcomeLayer l) {
        this.layer = l;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (!this.layer.jumped) {
            this.layer.cancelAnimation();
            // Because jumped is set before any work, a second queued message cannot start or
            // finish anything again.
            this.layer.jumped = true;
            switch (msg.what) {
                case 1:
                    ((WelcomeAnimationActivity) this.layer.getContext()).showWelcome();
                    WallpaperUtil.startActivityByClass(this.layer.getContext(), WallpaperActivity.class);
                    break;
            }
            ((WelcomeAnimationActivity) this.layer.getContext()).finish();
            super.handleMessage(msg);
        }
    }
}
