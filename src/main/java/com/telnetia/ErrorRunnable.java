package com.telnetia;

/**
 * Tells a request's listener, on the delivery thread, that its download failed.
 */
final class ErrorRunnable implements Runnable {
    private DownloadRequest request;
    private int errorCode;
    private String errorMessage;

    /**
     * In Logger's calls, errorCode is the HTTP status when the server did not answer 200, and 0
     * for I/O errors and exhausted retries.
     */
    ErrorRunnable(ExecutorDelivery delivery, DownloadRequest request, int errorCode, String errorMessage) {
        this.request = request;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        request.getListener().onError(request.getDownloadId(), errorCode, errorMessage);
    }
}
