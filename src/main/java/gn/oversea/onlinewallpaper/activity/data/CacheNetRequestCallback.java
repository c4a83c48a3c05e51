/*
 * Carries the context, data type, request id, listener and parameters of one network request, so
 * that a successful response goes with them to CacheDataNetUtil.handleNetData and a failure is
 * reported straight to the listener.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;

import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;
import gn.oversea.onlinewallpaper.util.Logger;

import java.util.Map;

final class CacheNetRequestCallback extends BaseRequestCallback {
    final Context context;
    final ApiInterfaceType dataType;
    final RequestCallback listener;
    final Map params;
    final int requestId;

    CacheNetRequestCallback(Context context, ApiInterfaceType apiInterfaceType, int requestId, RequestCallback requestCallback, Map map) {
        this.context = context;
        this.dataType = apiInterfaceType;
        this.requestId = requestId;
        this.listener = requestCallback;
        this.params = map;
    }

    @Override
    public void onSuccess(String str) {
        super.onSuccess(str);
        CacheDataNetUtil.handleNetData(this.context, this.dataType, this.requestId, str, this.listener, this.params);
    }

    @Override
    public void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        Logger.d("CacheDataNetUtil", "requestNetDataAction error: " + th + ", content: " + str);
        // The null literal fits both onResult overloads, and Java picks the more specific
        // onResult(int, String), so a failure reaches the String variant with code 2.
        this.listener.onResult(2, null);
    }
}
