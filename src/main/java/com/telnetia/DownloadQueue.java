/*
 * Tracks and schedules download requests. add gives each request a rising id, links it back to
 * this queue, records it in a lookup set and pushes it onto a priority queue. start hands that
 * priority queue, together with the main-thread delivery, to each dispatcher it builds. cancel,
 * cancelAll and getConcurrency search the lookup set under its own lock, and requests take
 * themselves out of it through remove when they finish.
 */
package com.telnetia;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadQueue {
    /**
     * Lookup set for searches by id; every access synchronizes on the set itself.
     */
    private Set<DownloadRequest> allRequests = new HashSet();
    /**
     * Ordered by DownloadRequest.compareTo, so higher priority comes out first and equal priority
     * comes out in id order.
     */
    private PriorityBlockingQueue<DownloadRequest> queue = new PriorityBlockingQueue();
    /**
     * Both constructors size this to one dispatcher.
     */
    private Logger[] dispatchers;
    private ExecutorDelivery delivery;
    private AtomicInteger sequence = new AtomicInteger();

    public DownloadQueue() {
        dispatchers = new Logger[1];
        delivery = new ExecutorDelivery(this, new Handler(Looper.getMainLooper()));
    }

    public DownloadQueue(int threadPoolSize) {
        delivery = new ExecutorDelivery(this, new Handler(Looper.getMainLooper()));
        dispatchers = new Logger[1];
    }

    final int getConcurrency(int downloadId) {
        synchronized (allRequests) {
            Iterator iterator = allRequests.iterator();

            while (iterator.hasNext()) {
                DownloadRequest request = (DownloadRequest) iterator.next();
                if (request.getDownloadId() == downloadId) {
                    return request.getConcurrency();
                }
            }
            // 64 is the answer when no tracked request has this id.
            return 64;
        }
    }

    final int add(DownloadRequest request) {
        // incrementAndGet makes the first id 1, so 0 never names a request added here.
        int downloadId = this.sequence.incrementAndGet();
        request.setQueue(this);
        synchronized (allRequests) {
            allRequests.add(request);
        }
        // The id must be set before the request enters the priority queue, because compareTo
        // breaks priority ties with it when the queue places the element.
        request.setDownloadId(downloadId);
        queue.add(request);
        return downloadId;
    }

    public final void start() {
        int dispatchId;
        // Any previous dispatchers are quit first, so calling start again replaces them rather
        // than adding more.
        for (dispatchId = 0; dispatchId < dispatchers.length; ++dispatchId) {
            if (dispatchers[dispatchId] != null) {
                dispatchers[dispatchId].quit();
            }
        }

        for (dispatchId = 0; dispatchId < dispatchers.length; ++dispatchId) {
            Logger dispatcher = new Logger(queue, delivery);
            dispatchers[dispatchId] = dispatcher;
            dispatcher.start();
        }
    }

    final int cancel(int downloadId) {
        synchronized (allRequests) {
            Iterator iterator = allRequests.iterator();

            while (iterator.hasNext()) {
                DownloadRequest request = (DownloadRequest) iterator.next();
                if (request.getDownloadId() == downloadId) {
                    // Only flags the request; it stays in the set until finish removes it. Returns
                    // 1 when found and 0 otherwise.
                    request.cancel();
                    return 1;
                }
            }
            return 0;
        }
    }

    final void cancelAll() {
        synchronized (allRequests) {
            Iterator iterator = allRequests.iterator();

            while (iterator.hasNext()) {
                DownloadRequest request = (DownloadRequest) iterator.next();
                request.cancel();
            }

            // Only the lookup set is cleared; the flagged requests stay in the priority queue.
            allRequests.clear();
        }
    }

    final void remove(DownloadRequest request) {
        if (allRequests != null) {
            synchronized (allRequests) {
                allRequests.remove(request);
            }
        }
    }
}
