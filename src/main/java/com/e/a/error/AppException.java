/*
 * Checked exception that carries only a detail message and no other state.
 */
package com.e.a.error;

@SuppressWarnings("serial")
public class AppException extends Exception {

    public AppException(String detailMessage) {
        super(detailMessage);
    }

}
