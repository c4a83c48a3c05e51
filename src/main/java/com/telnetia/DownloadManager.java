package com.telnetia;

final class DownloadManager {
    private static DownloadManager instance;
    private DownloadQueue queue = new DownloadQueue(1);

    private DownloadManager() {
        this.queue.start();
    }

    protected static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    protected final int cancel(int downloadId) {
        return this.queue.cancel(downloadId);
    }

    protected final int add(DownloadRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("DownloadRequest cannot be null");
        } else {
            int downloadId = this.queue.add(request);
            return downloadId;
        }
    }

    protected final int getConcurrency(int downloadId) {
        int concurrency = this.queue.getConcurrency(downloadId);
        return concurrency;
    }

    protected final void cancelAll() {
        this.queue.cancelAll();
    }
}
