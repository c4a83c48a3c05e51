/*
 * Main-thread task that forwards one progress update to the request's listener with the request's
 * current download id.
 */
package com.telnetia;

final class ProgressRunnable implements Runnable {
    private DownloadRequest request;
    private long downloaded;
    private long total;
    private int percent;

    ProgressRunnable(ExecutorDelivery delivery, DownloadRequest request, long downloaded,
                     long total, int percent) {
        this.request = request;
        this.downloaded = downloaded;
        this.total = total;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // The request must have a listener set; without one this throws NullPointerException.
        request.getListener().onProgress(request.getDownloadId(), downloaded, total, percent);
    }
}
