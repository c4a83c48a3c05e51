package gn.oversea.onlinewallpaper.bussiness.broadcastReciever;

import android.content.Context;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;
import gn.oversea.onlinewallpaper.bean.BaseDataBean;
import gn.oversea.onlinewallpaper.bean.MissInfosBean;
import gn.oversea.onlinewallpaper.util.MissInfoCounter;

import java.util.List;

/**
 * RequestServerNewsBroadcastReciever 请求新闻数据的回调,
 * 收到非缓存的数据时累计未读消息
 */
class NewsRequestCallback implements RequestCallback {
    final Context context;
    final RequestServerNewsBroadcastReciever receiver;

    /**
     * Holds the context passed to the receiver, used later when accumulating counts.
     */
    NewsRequestCallback(RequestServerNewsBroadcastReciever receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    /**
     * Only fresh server data with a non-empty list is counted; null result, null data, cached
     * data, null list or empty list all return without touching the counter.
     */
    @Override
    public void onResult(int type, Object result) {

        // The result is cast directly, so a result of another type throws ClassCastException here.
        MissInfosBean mibean = (MissInfosBean) result;
        if (mibean == null) {
            return;
        }
        BaseDataBean baseDataBean = mibean.getData();
        if (baseDataBean == null) {
            return;
        }
        // Cached data is skipped so that items already seen are not counted a second time.
        if (mibean.isCacheData()) {
            return;
        }
        List list = baseDataBean.getList();
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        MissInfoCounter.accumulateMissInfos(context, list);
    }

    /**
     * The message variant is ignored, so request failures leave the count unchanged.
     */
    @Override
    public void onResult(int type, String msg) {
    }
}
