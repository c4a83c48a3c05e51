/*
 * Checked exception that HttpUtil hands to callbacks when the status isn't 200.
 */
package com.e.a.error;

@SuppressWarnings("serial")
public class HttpStatusException extends Exception {

	public HttpStatusException(String detailMessage) {
		super(detailMessage);
	}
}
