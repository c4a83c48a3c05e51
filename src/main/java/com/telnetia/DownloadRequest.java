/*
 * Describes one download: an HTTP or HTTPS source, an optional destination, a listener, a priority
 * and a header map, plus the id and owning queue that DownloadQueue.add fills in. The fluent
 * setters return this for chaining. compareTo drives the order of the priority queue, and cancel
 * only raises a flag that the processing side can read through isCanceled.
 */
package com.telnetia;

import android.net.Uri;

import java.util.HashMap;

public final class DownloadRequest implements Comparable {
    private DownloadListener listener;
    private int concurrency;
    private Priority priority;
    private int downloadId;
    private Uri sourceUri;
    private Uri destinationUri;
    private HashMap<String, String> headers;
    private boolean canceled = false;
    private DownloadQueue queue;

    public DownloadRequest(Uri sourceUri) {
        priority = Priority.NORMAL;
        if (sourceUri == null) throw new NullPointerException();
        String scheme = sourceUri.getScheme();
        // Any other scheme, or a URI without one, is rejected here, so every constructed request
        // points at an HTTP or HTTPS source.
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https")))
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + sourceUri);
        this.headers = new HashMap();
        this.concurrency = 1;
        this.sourceUri = sourceUri;
    }

    public final DownloadRequest setDestination(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public final DownloadRequest setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public final DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    /**
     * Each call builds a new policy with its own retry count and timeout.
     */
    public final RetryPolicy newRetryPolicy() {
        return new RetryPolicy();
    }

    final void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    final void setQueue(DownloadQueue queue) {
        this.queue = queue;
    }

    final int getDownloadId() {
        return downloadId;
    }

    final void setConcurrency(int concurrency) {
        this.concurrency = concurrency;
    }

    final int getConcurrency() {
        return concurrency;
    }

    @Override
    public final int compareTo(Object body) {
        DownloadRequest other = (DownloadRequest) body;
        Priority left = this.priority;
        Priority right = other.priority;
        // Example: this HIGH (ordinal 2) against other NORMAL (ordinal 1) gives 1 - 2 = -1, so
        // this comes first. At equal priority, ids 3 and 5 give -2, so the earlier request leads.
        return left == right ? this.downloadId - other.downloadId : right.ordinal() - left.ordinal();
    }

    final DownloadListener getListener() {
        return listener;
    }

    public final Uri getSourceUri() {
        return sourceUri;
    }

    public final Uri getDestinationUri() {
        return destinationUri;
    }

    public final void cancel() {
        canceled = true;
    }

    public final boolean isCanceled() {
        return canceled;
    }

    final HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * Needs setQueue to have run, as DownloadQueue.add does; on a request never added, queue is
     * null and this throws NullPointerException.
     */
    final void finish() {
        queue.remove(this);
    }
}
