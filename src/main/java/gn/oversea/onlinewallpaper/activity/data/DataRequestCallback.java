/*
 * Network callback for a wallpaper detail request that sends the outcome to its
 * NetDataModelProcess owner, together with the listener and key.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import gn.oversea.onlinewallpaper.config.ApiPaths;
import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;

class DataRequestCallback extends BaseRequestCallback {
    final Context context;
    final NetDataModelProcess owner;
    final ResultCallback listener;
    final String key;

    DataRequestCallback(NetDataModelProcess ownerRef, Context context, ResultCallback listener, String key) {
        this.owner = ownerRef;
        this.context = context;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public void onSuccess(String string) {
        super.onSuccess(string);
        // While the owner's started flag is set, the response body is replaced by the value from
        // ApiPaths.jsonWpDataPath before it is passed on.
        if (owner.started) {
            string = ApiPaths.jsonWpDataPath(context);
        }
        owner.processWpDetailDataSuccess(context, string, listener, key);
    }

    @Override
    public void onFailure(Throwable error, String string) {
        super.onFailure(error, string);
        // On failure, detail processing is skipped and the failure content goes straight to
        // notifyResult.
        owner.notifyResult(context, string, listener);
    }
}
