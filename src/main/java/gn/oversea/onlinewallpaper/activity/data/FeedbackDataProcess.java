/*
 * Fetches and submits user feedback through the shared network client and reports outcomes to a
 * caller's Handler by message code. Each request carries the common parameters and the device id.
 * A fetch response is parsed into a FeedbackBean, stored in the database, and followed by code 4.
 * A submitted FbItemBean gets the given id and is stored, then code 6 is sent. Failures send 3 for
 * a fetch and 5 for a submit. Both requests are skipped when WallpaperUtil reports no device id.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.bean.FbItemBean;
import gn.oversea.onlinewallpaper.bean.FeedbackBean;
import gn.oversea.onlinewallpaper.source.net.RequestParams;
import gn.oversea.onlinewallpaper.util.ClientHolder;
import gn.oversea.onlinewallpaper.util.JsonUtil;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class FeedbackDataProcess {

    private static final String TAG = "FbDataProcess";

    private static volatile FeedbackDataProcess instance = null;

    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long REQUEST_INTERVAL = 60 * 60 * 1000;

    private FeedbackDataProcess() {
    }

    /**
     * Lazily creates the single shared instance; synchronized so that two concurrent first calls
     * cannot create two instances.
     */
    public static synchronized FeedbackDataProcess getInstance() {
        if (instance == null) {
            instance = new FeedbackDataProcess();
        }
        return instance;
    }

    private RequestParams buildRequest(Context context) {
        RequestParams params = NetDataModelProcess.createCommonParams(context);
        params.put("imei", WallpaperUtil.getDeviceId2(context));
        return params;
    }

    private RequestParams buildRequestWithTitle(Context context, String title) {
        RequestParams params = NetDataModelProcess.createCommonParams(context);
        params.put("imei", WallpaperUtil.getDeviceId2(context));
        params.put("title", title);
        return params;
    }

    /**
     * handler must be non-null here, unlike the fetch paths, which check it.
     */
    void processSubmitSuccess(Context mContext, int id, FbItemBean bean, Handler handler) {
        bean.setId(id);
        Logger.log(TAG, "processSubmitSuccess bean = " + bean);
        bean.saveDataToDB(mContext);
        Message message = Message.obtain();
        message.what = 6;
        handler.sendMessage(message);
    }

    private boolean isFetchAllowed(Context mContext) {
        long lastFetchTime = getLastUpdateTime(mContext);
        // A missing timestamp reads as 0, so the first fetch without a handler is always allowed.
        return System.currentTimeMillis() - lastFetchTime > REQUEST_INTERVAL;
    }

    private long getLastUpdateTime(Context mContext) {
        long lastUpdateTime = (Long) SharePrefUtil.getValue(mContext, "feedback_last_update_time", 0L);
        return lastUpdateTime;
    }

    /**
     * Stores the current time under the key that isFetchAllowed reads, which restarts the one-hour
     * window for fetches without a handler.
     */
    final void saveLastUpdateTime(Context mContext) {
        SharePrefUtil.saveValue(mContext, "feedback_last_update_time", System.currentTimeMillis());
    }

    private void sendSubmitRequest(Context context, RequestParams params, FbItemBean bean, Handler handler) {
        boolean hasDeviceId = WallpaperUtil.hasDeviceId(context);
        // With no device id nothing is sent and the handler gets no message.
        if (hasDeviceId) {
            String url = WallpaperConstants.buildUrl("/wallpaper/submitfeedback");
            ClientHolder.getClient().request(url, params, new FeedbackItemCallback(this, context, bean, handler));
        }
    }

    void processFetchSuccess(Context context, String content, Handler handler) {
        Logger.d(TAG, "processSuccess content = " + content);
        FeedbackBean fbBean = new FeedbackBean();
        fbBean = (FeedbackBean) JsonUtil.fromJson(content, new FeedbackBeanType(this).getType());
        Logger.d(TAG, "bean = " + fbBean);
        // A null parse result is not saved, but code 4 is still sent.
        if (fbBean != null) {
            fbBean.saveDataToDB(context);
        }
        if (handler != null) {
            Message m = Message.obtain();
            m.what = 4;
            handler.sendMessage(m);
        }
    }

    void sendFetchFailedMessage(Handler handler) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 3;
            handler.sendMessage(msg);
        }
    }

    void sendSubmitFailedMessage(Handler handler) {
        Message message = Message.obtain();
        message.what = 5;
        handler.sendMessage(message);
    }

    // Without a handler the fetch is throttled to once per interval
    private void sendFetchRequest(Context context, RequestParams params, Handler handler) {
        boolean hasDeviceId = WallpaperUtil.hasDeviceId(context);
        // Example: if the time was saved 30 minutes ago, a call with a handler still fetches. A
        // call with null waits until the hour has passed.
        if (hasDeviceId && (handler != null || isFetchAllowed(context))) {
            String url = WallpaperConstants.buildUrl("/wallpaper/getfeedback");
            ClientHolder.getClient().request(url, params, new FeedbackDataCallback(this, context, handler));
        }
    }

    public void fetchFeedback(Context context, Handler handler) {
        RequestParams params = buildRequest(context);
        sendFetchRequest(context, params, handler);
    }

    public void submitFeedback(Context context, FbItemBean bean, Handler handler) {
        // Only the bean's title is sent, alongside the common parameters and the device id.
        RequestParams params = buildRequestWithTitle(context, bean.getTitle());
        sendSubmitRequest(context, params, bean, handler);
    }

}
