/*
 * Callback for the essay data request. On success it hands data to the owner's processEssayData
 * with the listener. On failure it reports code 2 and the failure content directly to the
 * listener.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import gn.oversea.onlinewallpaper.config.ApiPaths;
import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;
import gn.oversea.onlinewallpaper.util.Logger;

class EssayActionCallback extends BaseRequestCallback {
    final Context context;
    final NetDataModelProcess owner;
    final ResultCallback listener;

    EssayActionCallback(NetDataModelProcess netDataModelProcess, Context context, ResultCallback callback) {
        this.owner = netDataModelProcess;
        this.context = context;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String string) {
        super.onSuccess(string);
        Logger.d("NetDataModelProcess", "requestEssayDataAction onSuccess content = " + string);
        // While the owner is started, the response body is replaced by the value from
        // ApiPaths.essayJsonDataPath before processing.
        if (owner.started) {
            string = ApiPaths.essayJsonDataPath(context);
        }
        owner.processEssayData(context, string, listener);
    }

    @Override
    public void onFailure(Throwable th, String string) {
        super.onFailure(th, string);
        Logger.d("NetDataModelProcess", "processEssayFailure error: " + th + ", content: " + string);
        // The listener is optional; when it is null, a failure is only logged.
        if (listener != null) {
            listener.onStringResult(2, string);
        }
    }
}
