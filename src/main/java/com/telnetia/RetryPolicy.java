/*
 * Counts retries and doubles the timeout on each one, allowing one retry before failing.
 */
package com.telnetia;

final class RetryPolicy {
    private int timeoutMs = 5000;
    private final int maxRetries = 1;
    private final float backoffMultiplier = 1.0F;
    private int retryCount;

    public RetryPolicy() {
    }

    public final int getCurrentTimeout() {
        return this.timeoutMs;
    }

    public final void retry() throws RetryExceededException {
        ++this.retryCount;
        // With multiplier 1.0 this is t + t = 2t. The first retry raises 5000 to 10000 and passes;
        // the second raises it to 20000 and throws, since count 2 exceeds 1.
        this.timeoutMs = (int) ((float) this.timeoutMs + (float) this.timeoutMs * this.backoffMultiplier);
        if (!(this.retryCount <= this.maxRetries)) {
            throw new RetryExceededException();
        }
    }
}
