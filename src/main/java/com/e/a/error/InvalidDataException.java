/*
 * Checked exception that holds just a detail message, with no extra fields.
 */
package com.e.a.error;

@SuppressWarnings("serial")
public class InvalidDataException extends Exception {

    public InvalidDataException(String detailMessage) {
        super(detailMessage);
    }

}
