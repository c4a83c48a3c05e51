/*
 * Handles the HTTP reply to a config request for its ConfigSyncTask. A non-200 status header or a
 * transport error only notifies the task. A 200 reply is parsed into task.config and flagged
 * before notifying. Both branches of handleResponse and onError end in notifyListener, which picks
 * onResult or onBegin from configUpdated.
 */
package com.e.analytics.job;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import com.e.a.b.config.ConfigParser;
import com.e.a.b.callback.HttpCallback;
import com.e.a.util.HttpUtil;
import com.e.analytics.util.Logger;

class ConfigSyncCallback extends HttpCallback {
    
    final ConfigSyncTask task;
    
    ConfigSyncCallback(ConfigSyncTask task) {
        this.task = task;
    }
    
    private boolean isErrorStatus(int resultCode) {
        return resultCode != HttpStatus.SC_OK;
    }

    private void handleResponse(HttpResponse response) {
        int resultCode = parseResultCode(response);
        if (isErrorStatus(resultCode)) {
            Logger.log(ConfigSyncTask.TAG, Logger.label("handleHttpResponse") + " result code = " + resultCode);
            task.notifyListener();
        } else {
            parseConfig(response);
        }
    }

    private int parseResultCode(HttpResponse response) {
        String resultCodeValue = HttpUtil.getStatusHeader(response);
        // A null or non-numeric status header makes parseInt throw, so the value stays 200 and the
        // body is parsed anyway; for example, "abc" leaves resultCode at 200.
        int resultCode = HttpStatus.SC_OK;
        try {
            resultCode = Integer.parseInt(resultCodeValue);
        } catch (NumberFormatException e) {
            
        }
        return resultCode;
    }
    
    private void parseConfig(HttpResponse response) {
        try {
            InputStream contentIs = HttpUtil.getResponseStream(response);
            task.config = ConfigParser.parse(contentIs);
            Logger.log(ConfigSyncTask.TAG, Logger.label("parseCfgData") + " new cfg is " + task.config.toString());
            // Set only after parsing and logging succeed; if either throws, configUpdated stays
            // false and the listener gets onBegin instead of onResult.
            task.configUpdated = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            task.notifyListener();
        }
    }
    
    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        task.notifyListener();
    }

    @Override
    public void onResponse(HttpResponse response) {
        handleResponse(response);
    }
}
