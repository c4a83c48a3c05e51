/*
 * Hands listener events to the main thread: each post wraps the request and its values in a
 * runnable and passes it to a HandlerExecutor built on the main looper's handler.
 */
package com.telnetia;

import android.os.Handler;

import java.util.concurrent.Executor;

final class ExecutorDelivery {
    private final Executor executor;

    /**
     * HandlerExecutor keeps only the handler; this instance and the queue are passed in but not
     * stored.
     */
    public ExecutorDelivery(DownloadQueue queue, Handler handler) {
        this.executor = new HandlerExecutor(this, queue, handler);
    }

    public final void postStart(DownloadRequest request) {
        this.executor.execute(new StartRunnable(this, request));
    }

    public final void postError(DownloadRequest request, int errorCode, String errorMessage) {
        this.executor.execute(new ErrorRunnable(this, request, errorCode, errorMessage));
    }

    public final void postProgress(DownloadRequest request, long downloadedBytes, long totalBytes, int progress) {
        this.executor.execute(new ProgressRunnable(this, request, downloadedBytes, totalBytes, progress));
    }
}
