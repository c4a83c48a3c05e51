/*
 * Gson type token for FeedbackBean; it stores its FeedbackDataProcess owner but never reads it.
 */
package gn.oversea.onlinewallpaper.activity.data;

import gn.oversea.onlinewallpaper.bean.FeedbackBean;

class FeedbackBeanType extends com.google.gson.reflect.TypeToken<FeedbackBean> {
  final FeedbackDataProcess owner;
  
  FeedbackBeanType(FeedbackDataProcess paramFeedbackDataProcess) {
    this.owner = paramFeedbackDataProcess;
  }
}
