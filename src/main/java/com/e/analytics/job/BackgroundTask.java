/*
 * Template for runnable jobs: run calls performWork and prints any Throwable, then calls cleanup,
 * whose own failures are also printed, so neither step throws out of run.
 */
package com.e.analytics.job;

public abstract class BackgroundTask implements Runnable {
    
    @Override
    public void run() {
        try {
            performWork();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            runCleanup();
        }
    }

    protected abstract void performWork();

    private void runCleanup() {
        try {
            cleanup();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected abstract void cleanup();

}
