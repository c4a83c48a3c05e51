/*
 * Callback for the down-data request. The base class handles the response first, then the success
 * content, or the failure content with its error, is logged under the NetDataModelProcess tag. No
 * result is passed on to anyone.
 */
package gn.oversea.onlinewallpaper.activity.data;

import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;
import gn.oversea.onlinewallpaper.util.Logger;

class DownDataCallback extends BaseRequestCallback {
    final NetDataModelProcess owner;

    DownDataCallback(NetDataModelProcess netDataModelProcess) {
        this.owner = netDataModelProcess;
    }

    @Override
    public void onSuccess(String string) {
        super.onSuccess(string);
        Logger.d("NetDataModelProcess", "requestDownData onSuccess params: " + string);
    }

    @Override
    public void onFailure(Throwable th, String string) {
        super.onFailure(th, string);
        Logger.d("NetDataModelProcess", "requestDownData onFailure params: " + string + ", error: " + th);
    }
}
