/*
 * Passes the object result of the startup request to the activity, which stores the splash
 * configuration. The URL form of the result is ignored.
 */
package gn.oversea.onlinewallpaper.ui.home;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

class StartupCallback implements RequestCallback {
    final WallpaperActivity activity;
    StartupCallback(WallpaperActivity wa){
        this.activity = wa;
    }
    @Override
    public void onResult(int requestId, Object data) {
        activity.saveStartUpConfig(requestId, data);
    }

    @Override
    public void onResult(int requestId, String url) {

    }
}
