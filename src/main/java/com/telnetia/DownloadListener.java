/*
 * Callbacks keyed by download id for a request's completion, failure and progress.
 */
package com.telnetia;

public interface DownloadListener {
    void onComplete(int downloadId);

    void onError(int downloadId, int errorCode, String errorMessage);

    void onProgress(int downloadId, long downloadedBytes, long totalBytes, int progress);
}
