/*
 * Runs downloads one at a time on its own thread. run takes requests from the priority queue and
 * finishes cancelled ones unfetched. execute fetches each remaining request over HttpURLConnection
 * into its destination file, retrying socket timeouts under the request's retry policy. While a
 * body is read, a daemon Timer runs an UpdateTask every 500 ms, and the final counts are posted
 * once more at the end; progress, completion and errors go out through ExecutorDelivery. The
 * current request and the byte counters are volatile because this thread writes them while the
 * timer thread reads them.
 */
package com.telnetia;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Download dispatcher: one thread that takes requests from the queue in priority order and
 * writes each source to its destination file. Progress is reported by an UpdateTask while a
 * body is read, and once more when it is complete.
 */
final class Logger extends Thread {
    private static final String TAG = "TelneTia";
    /**
     * Passed to setConcurrency when execute starts a request.
     */
    private static final int STATE_RUNNING = 2;
    /**
     * Used both as the delay before the first progress update and as the period between updates.
     */
    private static final long UPDATE_PERIOD_MS = 500;

    private final PriorityBlockingQueue<DownloadRequest> queue;
    private final ExecutorDelivery delivery;
    private volatile boolean quit = false;
    volatile DownloadRequest request;
    private volatile long downloadedBytes;
    private volatile long totalBytes;

    Logger(PriorityBlockingQueue<DownloadRequest> queue, ExecutorDelivery delivery) {
        this.queue = queue;
        this.delivery = delivery;
    }

    /**
     * Logs the dispatcher's current counts and posts a progress update for its current request; it
     * reads everything through the dispatcher argument, so it can run on the timer thread.
     */
    static void access$300(Logger dispatcher, String url) {
        Log.v(TAG, "downloading " + url + " " + dispatcher.downloadedBytes + "/" + dispatcher.totalBytes);
        dispatcher.postProgress(dispatcher.request);
    }

    /**
     * The flag is set before the interrupt so the InterruptedException in run sees it and returns;
     * an interrupt without the flag only makes the loop take again.
     */
    public final void quit() {
        quit = true;
        interrupt();
    }

    @Override
    public final void run() {
        while (true) {
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            }
            // A request cancelled while it waited in the queue is finished without any network
            // work.
            if (request.isCanceled()) {
                request.finish();
            } else {
                execute(request);
            }
        }
    }

    private void execute(DownloadRequest request) {
        request.setConcurrency(STATE_RUNNING);
        // One policy per request, whose current timeout is used for each attempt of this request.
        RetryPolicy retryPolicy = request.newRetryPolicy();
        while (true) {
            try {
                fetch(request, retryPolicy.getCurrentTimeout());
                return;
            } catch (SocketTimeoutException e) {
                try {
                    retryPolicy.retry();
                } catch (RetryExceededException exceeded) {
                    fail(request, 0, exceeded.getMessage());
                    return;
                }
            } catch (IOException e) {
                fail(request, 0, e.toString());
                return;
            }
        }
    }

    /**
     * One attempt. A non-200 status is reported through fail and returns normally, so execute does
     * not retry it.
     */
    private void fetch(DownloadRequest request, int timeoutMs) throws IOException {
        File file = new File(request.getDestinationUri().getPath());
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getSourceUri().toString()).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.addRequestProperty(header.getKey(), header.getValue());
        }
        // A daemon timer, so it does not keep the process alive; the finally below cancels it on
        // every path.
        Timer timer = new Timer(true);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                fail(request, status, connection.getResponseMessage());
                return;
            }
            downloadedBytes = 0;
            // This is -1 when the server sends no length, and postProgress then reports 0 percent.
            totalBytes = connection.getContentLength();
            file.getParentFile().mkdirs();
            timer.schedule(new UpdateTask(this), UPDATE_PERIOD_MS, UPDATE_PERIOD_MS);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Cancellation is checked after each read, so a cancel stops the copy within
                    // one 4096-byte buffer and the partial file is deleted below.
                    if (request.isCanceled()) {
                        break;
                    }
                    out.write(buffer, 0, count);
                    downloadedBytes += count;
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            // A failed transfer leaves no partial file; the exception is rethrown so execute can
            // retry or fail the request.
            file.delete();
            throw e;
        } finally {
            timer.cancel();
            connection.disconnect();
        }
        if (request.isCanceled()) {
            file.delete();
            request.finish();
            return;
        }
        // The total becomes the bytes actually written, so the final update reads 100 percent even
        // when the length was unknown: 10000 written of a total of -1 gives 10000 of 10000.
        totalBytes = downloadedBytes;
        postProgress(request);
        request.finish();
        delivery.postStart(request);
    }

    private void postProgress(DownloadRequest request) {
        long done = downloadedBytes;
        long total = totalBytes;
        // For example, 2048 of 8192 bytes gives 25; a total of 0 or -1 gives 0 instead of dividing
        // by it, and done * 100 is computed in long.
        int percent = total > 0 ? (int) (done * 100 / total) : 0;
        delivery.postProgress(request, done, total, percent);
    }

    /**
     * The request is finished before the error is posted to its listener.
     */
    private void fail(DownloadRequest request, int errorCode, String errorMessage) {
        Log.e(TAG, "download failed " + request.getSourceUri() + ": " + errorCode + " " + errorMessage);
        request.finish();
        delivery.postError(request, errorCode, errorMessage);
    }
}
