/*
 * Process-wide entry point over one DownloadQueue. The single instance is created lazily on the
 * first getInstance call, and its constructor starts the queue's dispatchers. Every public or
 * protected call is then forwarded to that queue by download id.
 */
package com.telnetia;

public final class DownloadManager {
    private static DownloadManager instance;
    private DownloadQueue queue = new DownloadQueue(1);

    private DownloadManager() {
        this.queue.start();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    protected final int cancel(int downloadId) {
        return this.queue.cancel(downloadId);
    }

    /**
     * Returns the id the queue assigns, counting up from 1; a null request fails fast before the
     * queue is touched.
     */
    public final int add(DownloadRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("DownloadRequest cannot be null");
        } else {
            int downloadId = this.queue.add(request);
            return downloadId;
        }
    }

    public final int getConcurrency(int downloadId) {
        int concurrency = this.queue.getConcurrency(downloadId);
        return concurrency;
    }

    protected final void cancelAll() {
        this.queue.cancelAll();
    }
}
