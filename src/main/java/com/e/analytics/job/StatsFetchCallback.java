/*
 * Receives gathered statistics for a StatsJob. It stores the label, uploaded id and params on the
 * job for StatsSendCallback to read later, and marks the job pending on Wi-Fi. When the SDK is
 * enabled, it uploads the bytes immediately on the calling thread through a DataUploadTask.
 */
package com.e.analytics.job;

import java.util.HashMap;

import com.e.analytics.core.SdkConfig;
import com.e.a.b.callback.UploadCallback;
import com.e.a.util.NetworkUtils;

class StatsFetchCallback extends UploadCallback {
    
    final StatsJob task;
    
    StatsFetchCallback(StatsJob task) {
        this.task = task;
    }

    @Override
    public void onStart() {
        // nothing to do
    }

    @Override
    public void onUpload(byte[] postData, int uploadedId, HashMap<String, String> params, String extraData) {
        // Any non-null extraData makes the upload use the real-time flag "1".
        boolean extraDataAttached = extraData != null;
        if (NetworkUtils.isWifi(task.context)) {
            task.pending = true;
        }
        task.label = extraData;
        task.count = uploadedId;
        task.extraParams = params;
        if (SdkConfig.getInstance().isEnabled()) {
            new DataUploadTask(postData, extraDataAttached, task.taskCallback).run();
        }
    }
    
}
