/*
 * Checked exception that RetryPolicy.retry throws once the retry budget is used up.
 */
package com.telnetia;

final class RetryExceededException extends Exception {
    private static final long serialVersionUID = 7133671922846416305L;

    public RetryExceededException() {
        super("Maximum retry exceeded");
    }
}
