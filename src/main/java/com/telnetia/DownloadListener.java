package com.telnetia;

public interface DownloadListener {
    void onStateChanged(int state);

    void onError(int errorCode, int errorType, String errorMessage);

    void onProgress(int downloadId, long downloadedBytes, long totalBytes, int progress);
}
