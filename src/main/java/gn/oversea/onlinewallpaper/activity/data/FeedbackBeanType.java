package gn.oversea.onlinewallpaper.activity.data;

import gn.oversea.onlinewallpaper.bean.FeedbackBean;

/**
 * Type token for deserializing a FeedbackBean.
 */
class FeedbackBeanType extends com.a.a.c.a<FeedbackBean> {
  final FeedbackDataProcess owner;
  
  FeedbackBeanType(FeedbackDataProcess paramFeedbackDataProcess) {
    this.owner = paramFeedbackDataProcess;
  }
}
