package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import gn.oversea.onlinewallpaper.config.ApiPaths;
import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;
import gn.oversea.onlinewallpaper.util.Logger;

/**
 * Callback for the server-control request. On success it hands data to the owner's
 * processServerControlData with the listener. On failure it logs the error and reports code 2 with
 * the failure content to the listener.
 */
class ServerControlCallback extends BaseRequestCallback {
    final Context context;
    final NetDataModelProcess owner;
    final ResultCallback listener;

    ServerControlCallback(NetDataModelProcess netDataModelProcess, Context context, ResultCallback callback) {
        this.owner = netDataModelProcess;
        this.context = context;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String string) {
        super.onSuccess(string);
        // While the owner is started, the response body is replaced by the value from
        // ApiPaths.serverControlAppJsonDataPath before processing.
        if (owner.started) {
            string = ApiPaths.serverControlAppJsonDataPath(context);
        }
        owner.processServerControlData(context, string, listener);
    }

    @Override
    public void onFailure(Throwable th, String string) {
        super.onFailure(th, string);
        Logger.d("NetDataModelProcess", "requestServerControlDataAction error: " + th + ", content: " + string);
        // The listener is optional; when it is null, a failure is only logged.
        if (listener != null) {
            listener.onStringResult(2, string);
        }
    }
}
