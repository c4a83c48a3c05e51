/*
 * Checks the server for an app upgrade and stores any returned upgrade info locally. Requests are
 * limited to one per ten minutes unless forced. A request carries the local version name and the
 * saved server expiry time. UpgradeRequestCallback calls onUpgradeResponse on success and
 * sendResultMessage on failure. Handlers get code 1 when no request is made or it fails, and code
 * 2 once a response has been processed. The last-request time is saved only after a response is
 * processed, so a failed or skipped request does not restart the ten-minute window.
 */
package gn.oversea.onlinewallpaper.activity.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import gn.oversea.onlinewallpaper.bean.TotalUpgradeBean;
import gn.oversea.onlinewallpaper.bean.UpgradeBean;
import gn.oversea.onlinewallpaper.bean.UpgradeDataBean;
import gn.oversea.onlinewallpaper.source.net.RequestParams;
import gn.oversea.onlinewallpaper.util.ClientHolder;
import gn.oversea.onlinewallpaper.util.JsonUtil;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;
import gn.oversea.onlinewallpaper.util.StringUtil;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class UpgradeDataProcess {

    private static final String TAG = "UpgradeDataProcess";

    private static volatile UpgradeDataProcess instance = null;

    /**
     * Ten minutes in milliseconds, 600,000.
     */
    private static final long REQUEST_INTERVAL = 10 * 60 * 1000;

    private UpgradeDataProcess() {
    }

    public static synchronized UpgradeDataProcess getInstance() {
        if (instance == null) {
            instance = new UpgradeDataProcess();
        }
        return instance;
    }

    private RequestParams buildRequest(String localVersionName, Context context) {
        RequestParams params = NetDataModelProcess.createCommonParams(context);
        // A name that StringUtil treats as empty is replaced by a fixed default before sending.
        if (StringUtil.isEmpty(localVersionName)) {
            localVersionName = "v1.0.0.0";
        }
        params.put("version", localVersionName);

        // Sends the stored expire time, or "1" when none is saved, as a string; concatenating with
        // "" turns whatever type is stored into text.
        String time = "" + SharePrefUtil.getValue(context, "upgrade_expire_time", "1");
        params.put("server_last_update_time", time);
        return params;
    }

    final void onUpgradeResponse(Context context, String content, Handler handler) {
        processUpgradeResponse(context, content, handler);
    }

    private void markUpdateSuccess(Context context) {
        SharePrefUtil.saveValue(context, "update_last_request_sucuess_time", System.currentTimeMillis());
        // Records the success time and sets the ten flags update_dialog_showflag_0 through
        // update_dialog_showflag_9 to false.
        int maxFlag = 10;
        for (int i = 0; i < maxFlag; i++) {
            SharePrefUtil.saveValue(context, "update_dialog_showflag_"
                    + i, false);
        }
    }

    private void sendUpgradeRequest(Context context, RequestParams p, Handler handler) {
        String url = WallpaperConstants.buildUrl("/wallpaper/upgrade");
        ClientHolder.getClient().request(url, p, new UpgradeRequestCallback(this, context, handler));
    }

    void sendResultMessage(Handler h) {
        if (h != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            h.sendMessage(msg);
        }
    }

    private boolean isAllowRequest(Context context) {
        long lastRequestTime = getLastRequestTime(context);
        Logger.d(TAG, "isAllowRequest readLastRequestTime = " + lastRequestTime);
        Logger.d(TAG, "isAllowRequest System.currentTimeMillis()  = " + System.currentTimeMillis());
        // With no saved time, the difference is the whole current epoch time, so the first request
        // is always allowed.
        long timeSinceLastRequest = System.currentTimeMillis()
                - lastRequestTime;
        Logger.d(TAG, "isAllowRequest diff  = " + timeSinceLastRequest);
        return timeSinceLastRequest > REQUEST_INTERVAL;
    }

    private long getLastRequestTime(Context context) {
        long requestTime = (Long) SharePrefUtil.getValue(context, "upgrade_last_request_time", 0L);
        return requestTime;
    }

    private void saveLastRequestTime(Context context) {
        SharePrefUtil.saveValue(context, "upgrade_last_request_time", System.currentTimeMillis());
    }

    private void processUpgradeResponse(Context ctx, final String responseBody, final Handler mHandler) {
        Logger.d(TAG, "requestUpgradeData content = " + responseBody);
        TotalUpgradeBean totalBean = (TotalUpgradeBean) JsonUtil.fromJson(responseBody,
                new UpgradeTypeToken(this).getType());
        if (totalBean != null) {
            UpgradeDataBean dataBean = totalBean.getData();
            if (dataBean != null) {
                final UpgradeBean upgradeBean = dataBean.getUpdate_info();
                if (upgradeBean != null) {
                    Logger.d(TAG, "upgradeBean = " + upgradeBean.toString());
                    int localCode = WallpaperUtil.getVersionCode(ctx);

                    // An unparsable server code leaves serverCode at 0, so any local code above 0
                    // skips storing. Example: local 12 with server "abc" compares 12 > 0.
                    long serverCode = 0;
                    try {
                        serverCode = Long.parseLong(upgradeBean.getVersionCode());
                    } catch (Exception e) {
                        Logger.d(TAG, "showNoforceUpdateDialog ", e);
                    }

                    // A local build newer than the server's stops here without storing anything.
                    // It still saves the request time and sends code 2, as the normal path does;
                    // mHandler must be non-null.
                    if (localCode > serverCode) {
                        Logger.d(TAG, "localVersionCode > serverVersionCode!!! not Update!!!");
                        saveLastRequestTime(ctx);
                        Message msg = Message.obtain();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                        return;
                    }
                    // Equal or lower local codes store the history, the upgrade bean in both
                    // database and preferences, the expiry time and the cleared dialog flags, and
                    // reset the stored download id to -1.
                    DataModelHolder.getInstance().saveHistory(ctx);
                    upgradeBean.saveDataToDB(ctx);
                    upgradeBean.saveDataToSP(ctx);
                    dataBean.saveExpireTime(ctx);
                    markUpdateSuccess(ctx);
                    SharePrefUtil.saveValue(ctx, "app_download_id", (long) -1);
                }
            }
        }
        // Also reached when parsing or any nested field yields null, so an empty response still
        // counts as a completed request.
        saveLastRequestTime(ctx);
        Message msg = Message.obtain();
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    public void requestData(Context context, String str, Handler handler) {
        Logger.d(TAG, "requestData isAllowRequest = " + isAllowRequest(context));
        // Limited or offline calls send code 1 at once without contacting the server.
        if (!isAllowRequest(context)) {
            sendResultMessage(handler);
            return;
        }
        boolean networkAvaialble = NetworkUtils.isNetworkAvailable(context, false);
        if (!networkAvaialble) {
            sendResultMessage(handler);
            return;
        }
        RequestParams p = buildRequest(str, context);
        sendUpgradeRequest(context, p, handler);
    }

    /**
     * Skips the ten-minute limit and only requires a network; the versionCode argument is sent as
     * the version name.
     */
    public void forceRequestData(Context ctx, String versionCode, Handler handler) {
        boolean hasNetwork = NetworkUtils.isNetworkAvailable(ctx, false);
        if (!hasNetwork) {
            sendResultMessage(handler);
            return;
        }
        RequestParams p = buildRequest(versionCode, ctx);
        sendUpgradeRequest(ctx, p, handler);
    }
}
