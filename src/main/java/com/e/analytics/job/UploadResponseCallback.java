/*
 * Turns an upload reply into one DataUploadTask notification. It reads the "status" header into
 * task.resultCode. A value of 900 calls notifySuccessAndCleared, 901 calls notifySuccess, and any
 * other value calls notifyError. A non-numeric header makes parseInt throw, which is caught and
 * reported as notifyError. A transport failure calls notifyRequestFailed instead.
 */
package com.e.analytics.job;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import com.e.a.b.callback.HttpCallback;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.Logger;

class UploadResponseCallback extends HttpCallback {
    
    final DataUploadTask task;
    
    UploadResponseCallback(DataUploadTask task) {
        this.task = task;
    }

    private void parseStatusHeader(Header statusHeader) {
        // When the header is reported empty, resultCode keeps its initial 500, which later routes
        // to notifyError.
        if (!CommonUtil.isEmpty(statusHeader)) {
            String statusValue = statusHeader.getValue();
            task.resultCode = Integer.parseInt(statusValue);
            Logger.log("UploadWorker", Logger.label("parseHeader") + " mResultCode = " + task.resultCode);
        }
    }

    private boolean isUnknownStatus() {
        return task.resultCode != 901
                    && task.resultCode != 900;
    }
    
    private boolean isRetryStatus() {
        return task.resultCode == 900;
    }

    private void parseResponse(HttpResponse response) {
        readStatusHeader(response);
    }

    private void readStatusHeader(HttpResponse response) {
        Header statusHeader = response.getFirstHeader("status");
        parseStatusHeader(statusHeader);
    }

    private void handleResponse(HttpResponse response) {
        try {
            parseResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            task.notifyError();
            return;
        }
        // Example: status "901" is neither unknown nor 900, so it falls through to notifySuccess;
        // "404" counts as unknown and goes to notifyError.
        if (isUnknownStatus()) {
            task.notifyError();
        } else if (isRetryStatus()) {
            task.notifySuccessAndCleared();
        } else {
            task.notifySuccess();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        task.notifyRequestFailed();
    }

    @Override
    public void onResponse(HttpResponse response) {
        handleResponse(response);
    }
    
}
