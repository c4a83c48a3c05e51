/*
 * Links the network client back to UpgradeDataProcess, using the context and handler captured at
 * construction. After the base class handles each event, a successful body goes to
 * onUpgradeResponse, which ends with code 2. A failure sends code 1 through sendResultMessage.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;
import android.os.Handler;

import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;

class UpgradeRequestCallback extends BaseRequestCallback {
    final UpgradeDataProcess processor;
    final Context context;
    final Handler handler;

    UpgradeRequestCallback(UpgradeDataProcess processor, Context context, Handler handler) {
        this.processor = processor;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String responseBody) {
        super.onSuccess(responseBody);
        processor.onUpgradeResponse(context, responseBody, handler);
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
        processor.sendResultMessage(handler);
    }
}
