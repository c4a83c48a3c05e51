package com.e.analytics.job;

import java.util.Map;

import com.stats.analytics.core.config.ConfigController;
import com.e.a.b.callback.TaskCallback;
import com.e.a.util.CommonUtil;
import com.stats.analytics.util.Logger;

class StatsSendCallback extends TaskCallback {
    
    final StatsJob task;
    
    StatsSendCallback(StatsJob task) {
        this.task = task;
    }

    private void onUploadFinished(boolean successed) {
        if (task.flagged) {
            task.storage.setUploadedId(task.uploadedId);
        }
        task.storage.setLastUploadTime(System.currentTimeMillis());
        task.storage.setParams((Map) task.params);
        saveExtraData();
        task.reset();
        if (successed) {
            task.finish();
        }
    }
    
    private void saveExtraData() {
        if (CommonUtil.isNotEmpty((CharSequence) task.extraData)) {
            task.storage.saveExtraData(task.extraData);
        }
    }


    @Override
    public void onStart() {
        Logger.info("YouJuAgent", "send data successful");
        onUploadFinished(true);
    }

    @Override
    public void onProgress(int resultCode) {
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
        ConfigController.getInstance().syncConfig();
    }

    @Override
    public void onStop() {
        Logger.info("YouJuAgent", "send data failed");
    }

}
