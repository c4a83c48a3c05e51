/*
 * Routes the feedback fetch response back to its FeedbackDataProcess owner, passing the context
 * and handler captured at construction.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;
import android.os.Handler;

import gn.oversea.onlinewallpaper.source.net.BaseRequestCallback;
import gn.oversea.onlinewallpaper.util.Logger;

class FeedbackDataCallback extends BaseRequestCallback {
  final FeedbackDataProcess owner;

  FeedbackDataCallback(FeedbackDataProcess paramFeedbackDataProcess, Context paramContext, Handler paramHandler) {
    this.owner = paramFeedbackDataProcess;
    this.context = paramContext;
    this.handler = paramHandler;
  }

  final Context context;
  final Handler handler;

  @Override
  public void onSuccess(String paramString) {
    owner.processFetchSuccess(context, paramString, handler);
    // The update time is saved only after processFetchSuccess returns; the failure path records no
    // time and only sends the failed message.
    owner.saveLastUpdateTime(context);
  }
  
  @Override
  public void onFailure(Throwable paramThrowable, String paramString) {
    Logger.d("FbDataProcess", "onFailure error = " + paramThrowable.toString());
    owner.sendFetchFailedMessage(handler);
  }
}
