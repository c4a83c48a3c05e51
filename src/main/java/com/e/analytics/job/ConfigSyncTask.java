/*
 * Requests config from the stats endpoint. performWork builds a query-string URL carrying the
 * version, app id and IMEI, then posts it with a ConfigSyncCallback as the response handler. That
 * callback writes config and configUpdated back into this task and calls notifyListener.
 * notifyListener reports onResult with the new config when it was updated, otherwise onBegin.
 * cleanup nulls the listener, config and handler.
 */
package com.e.analytics.job;

import java.io.InputStream;

import org.apache.http.client.methods.HttpPost;

import com.e.a.b.config.ConfigData;
import com.e.a.b.callback.HttpCallback;
import com.e.a.b.callback.ResultCallback;
import com.e.a.util.CommonUtil;
import com.e.a.util.HttpUtil;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;
import com.e.analytics.Tracker;

public class ConfigSyncTask extends BackgroundTask {
    
    public ConfigSyncTask(ResultCallback listener, int version) {
        this.completionListener = listener;
        this.version = version;;
    }
    
    private InputStream sendRequest(String url) {
        HttpPost request = new HttpPost(url);
        HttpUtil.executeRequest(request, responseHandler);
        return null;
    }
    
    /**
     * With no listener nothing is reported; the branch depends on configUpdated, which only the
     * callback sets.
     */
    final void notifyListener() {
        if (completionListener != null) {
            if (configUpdated) {
                completionListener.onResult(config);
            } else {
                completionListener.onBegin();
            }
        }
    }

    private ResultCallback completionListener;
    /**
     * Package-private so ConfigSyncCallback can store the parsed result here.
     */
    ConfigData config;
    boolean configUpdated = false;
    private HttpCallback responseHandler = new ConfigSyncCallback(this);

    private int version;
    static final String TAG = ConfigSyncTask.class.getSimpleName();

    private String buildUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getBaseUrl());
        // Example: version 3 appends "?v=3&vno=5&appkey=" plus the app id and "&imei=" plus the
        // IMEI to the base URL.
        buffer.append("?" + "v" + "=" + version);
        buffer.append("&" + "vno" + "=" + "5");
        buffer.append("&" + "appkey" + "=" + Tracker.getAppId());
        buffer.append("&" + "imei" + "=" + CommonUtil.getImei());
        return buffer.toString();
    }
    
    private String getBaseUrl() {
        // Debug and release builds use the same endpoint
        if (CommonUtil.isDebug()) {
        }
        return WallpaperConstants.buildStatUrl("/stats/sysncfg");
    }

    @Override
    protected void performWork() {
        requestConfig();
    }

    public void requestConfig() {
        String url = buildUrl();
        sendRequest(url);
    }

    @Override
    protected void cleanup() {
        completionListener = null;
        config = null;
        responseHandler = null;
    }
    
}
