package com.telnetia;

/**
 * Uploads the SDK usage statistics off the handler's thread.
 */
final class ObserverHandler implements Runnable {
    private FileHelper helper;

    ObserverHandler(FileHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        // helper.owner is read when the task runs, not when it was built.
        FontServiceClient.access$200(helper.owner);
    }
}
