/*
 * Reacts to DataUploadTask outcomes for a StatsJob. Success, success with a config sync, and
 * error-code results all store the upload time, indexes and label, then reset the job. Only the
 * two success outcomes flush events afterwards, and a request failure only logs.
 */
package com.e.analytics.job;

import java.util.Map;

import com.e.analytics.core.config.ConfigManagerBase;
import com.e.a.b.callback.TaskCallback;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.Logger;

class StatsSendCallback extends TaskCallback {
    
    final StatsJob task;
    
    StatsSendCallback(StatsJob task) {
        this.task = task;
    }

    private void onUploadFinished(boolean successed) {
        // The uploaded id is saved only when onUpload marked the job pending, which happens on
        // Wi-Fi.
        if (task.pending) {
            task.manager.setUploadedId(task.count);
        }
        task.manager.setLastUploadTime(System.currentTimeMillis());
        task.manager.saveLastIndexes(task.extraParams);
        saveExtraData();
        // reset runs after count, extraParams and label have been read and saved.
        task.reset();
        if (successed) {
            task.flushEvents();
        }
    }
    
    private void saveExtraData() {
        if (CommonUtil.isNotEmpty((CharSequence) task.label)) {
            task.manager.saveExtraData(task.label);
        }
    }


    @Override
    public void onStart() {
        Logger.info("YouJuAgent", "send data successful");
        onUploadFinished(true);
    }

    @Override
    public void onProgress(int resultCode) {
        // Code 4001 gets an extra log line; every code then counts as a failed upload, with no
        // flush.
        if (resultCode == 4001) {
            Logger.info("YouJuAgent", "your app key is not authorized");
        }
        Logger.info("YouJuAgent", "send data failed");
        Logger.log("MainHandlerJob", "send data failed, error code is " + resultCode);
        onUploadFinished(false);
    }

    @Override
    public void onPause() {
        Logger.info("YouJuAgent", "send data successful");
        onUploadFinished(true);
        // The config sync starts after the job has been reset and its events flushed.
        ConfigManagerBase.getInstance().syncConfig();
    }

    @Override
    public void onStop() {
        Logger.info("YouJuAgent", "send data failed");
    }

}
