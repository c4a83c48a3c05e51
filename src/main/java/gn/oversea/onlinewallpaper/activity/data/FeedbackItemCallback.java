/*
 * Handles the JSON reply to one feedback item submission, handing the server-assigned id and the
 * original item to FeedbackDataProcess on success and sending the submit-failed message otherwise.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;
import android.os.Handler;

import gn.oversea.onlinewallpaper.bean.FbItemBean;

import org.json.JSONException;
import org.json.JSONObject;

import gn.oversea.onlinewallpaper.source.request.JsonRequestCallback;
import gn.oversea.onlinewallpaper.util.Logger;

class FeedbackItemCallback extends JsonRequestCallback {
  final FeedbackDataProcess owner;
  
  FeedbackItemCallback(FeedbackDataProcess paramFeedbackDataProcess, Context paramContext, FbItemBean paramFbItemBean, Handler paramHandler) {
    this.owner = paramFeedbackDataProcess;
    this.context = paramContext;
    this.itemBean = paramFbItemBean;
    this.handler = paramHandler;
  }
  
  final Context context;
  final FbItemBean itemBean;
  final Handler handler;
  
  @Override
  public void onFailure(Throwable paramThrowable, JSONObject paramJSONObject) {
    Logger.e("FbDataProcess", "onFailure = " + paramThrowable.toString());
    owner.sendSubmitFailedMessage(handler);
  }
  
  @Override
  public void onSuccess(JSONObject paramJSONObject) {
    try {
      // For a reply such as {"data":{"id":42}} this yields 42; a missing data object or id, or an
      // id that cannot be read as an int, throws JSONException and takes the failure path.
      int i = paramJSONObject.getJSONObject("data").getInt("id");
      owner.processSubmitSuccess(context, i, itemBean, handler);
      return;
    } catch (JSONException e) {
      e.printStackTrace();
      owner.sendSubmitFailedMessage(handler);
    }
  }
}
