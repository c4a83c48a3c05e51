/*
 * Executor that runs each command by posting it to one handler, so commands run in posting order
 * on that handler's looper thread.
 */
package com.telnetia;

import android.os.Handler;

import java.util.concurrent.Executor;

final class HandlerExecutor implements Executor {
    private Handler handler;

    HandlerExecutor(ExecutorDelivery delivery, DownloadQueue queue, Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
