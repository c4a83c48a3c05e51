package com.telnetia;

/**
 * Tells a request's listener, on the delivery thread, that its download is complete.
 */
final class StartRunnable implements Runnable {
    private DownloadRequest request;

    StartRunnable(ExecutorDelivery delivery, DownloadRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        // Only the download id reaches the listener.
        request.getListener().onComplete(request.getDownloadId());
    }
}
