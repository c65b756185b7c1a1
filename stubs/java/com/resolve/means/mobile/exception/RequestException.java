package com.resolve.means.mobile.exception;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * the error a failed request hands to RequestListening.onError (non-2xx status or I/O failure).
 */
public class RequestException extends Exception {

	public RequestException(String message) {
		super(message);
	}

	public RequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
