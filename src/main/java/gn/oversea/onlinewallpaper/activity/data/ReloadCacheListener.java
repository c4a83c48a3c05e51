/*
 * Listener that only logs: the String overload logs the message as an error, and the Object
 * overload logs success and ignores the value.
 */
package gn.oversea.onlinewallpaper.activity.data;

import gn.oversea.onlinewallpaper.util.Logger;

final class ReloadCacheListener implements RequestCallback {
    ReloadCacheListener() {
    }

    @Override
    public void onResult(int i, String str) {
        Logger.d("CacheDataNetUtil", "mReloadServerDataToCacheDataRequestListener error = " + str);
    }

    @Override
    public void onResult(int i, Object obj) {
        Logger.d("CacheDataNetUtil", "mReloadServerDataToCacheDataRequestListener onSuccess");
    }
}
