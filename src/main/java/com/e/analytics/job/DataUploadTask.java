/*
 * Posts a byte payload to the upload endpoint with a query flag "d" set to "1" for real-time data
 * and "0" otherwise. The reply goes to an UploadResponseCallback, which sets resultCode and calls
 * one of the notify methods. Each notify method maps an outcome to a different TaskCallback
 * method. A failure while building or sending reports onStop through notifyRequestFailed, and the
 * finally block closes the stream in every case.
 */
package com.e.analytics.job;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;

import com.e.a.b.callback.HttpCallback;
import com.e.a.b.callback.TaskCallback;
import com.e.a.util.CommonUtil;
import com.e.a.util.HttpUtil;
import gn.oversea.onlinewallpaper.util.WallpaperConstants;
import com.e.analytics.util.Logger;

public class DataUploadTask extends BackgroundTask {
    
    /**
     * realTime selects the "d" flag; the listener may be null, in which case every notify method
     * does nothing.
     */
    public DataUploadTask(byte[] postData, boolean realTime, TaskCallback listener) {
        this.payload = postData;
        this.realtime = realTime;
        this.callback = listener;
    }
    
    private String buildUploadUrl(boolean realTime) {
        StringBuilder b = new StringBuilder();
        if (CommonUtil.isDebug()) {
            b.append(WallpaperConstants.buildStatUrl("/stats/uploadData") + "?vno=5&c=2");
        } else {
            b.append(WallpaperConstants.buildStatUrl("/stats/uploadData") + "?vno=5&c=2");
        }
        b.append("&d=");
        if (realTime) {
            b.append(RT_DATA_FLAG);
        } else {
            b.append(NORMAL_DATA_FLAG);
        }
        return b.toString();
    }

    private HttpPost createPost(String uploadUrl, ByteArrayInputStream contentIs) {
        HttpPost newPost = new HttpPost(uploadUrl);
        // The length comes from available(), which for a fresh ByteArrayInputStream equals the
        // payload size; for example, 512 bytes gives a 512-byte entity.
        InputStreamEntity entity = new InputStreamEntity(contentIs, contentIs.available());
        newPost.setEntity(entity);
        return newPost;
    }

    /**
     * Maps to onStop: the request could not be built or sent.
     */
    final void notifyRequestFailed() {
        if (callback != null) {
            callback.onStop();
        }
    }

    /**
     * Maps to onPause, reached when the reply status is 900.
     */
    final void notifySuccessAndCleared() {
        if (callback != null) {
            callback.onPause();
        }
    }

    /**
     * Maps to onStart, reached when the reply status is 901.
     */
    final void notifySuccess() {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * Maps to onProgress with resultCode, for any other status.
     */
    final void notifyError() {
        if (callback != null) {
            callback.onProgress(resultCode);
        }
    }
    
    private byte[] payload;
    private TaskCallback callback;
    /**
     * Starts at 500 and keeps that value if the reply has no status header, which routes the
     * result to notifyError.
     */
    int resultCode = 500;
    private boolean realtime;
    private HttpCallback responseHandler = new UploadResponseCallback(this);

    static final String RT_DATA_FLAG = "1";
    static final String NORMAL_DATA_FLAG = "0";
    
    @Override
    protected void performWork() {
        ByteArrayInputStream contentIs = null;
        try {
            String uploadUrl = buildUploadUrl(realtime);
            // A null payload makes this constructor throw, which the catch reports as a failed
            // request.
            contentIs = new ByteArrayInputStream(payload);
            HttpPost uploadPost = createPost(uploadUrl, contentIs);
            Logger.info("YouJuAgent", "send data to server");
            HttpUtil.executeRequest(uploadPost, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();
            notifyRequestFailed();
        } finally {
            CommonUtil.closeQuietly(new Closeable[]{contentIs});
        }
    }
    
    @Override
    protected void cleanup() {
        callback = null;
        payload = null;
        responseHandler = null;
    }

}
