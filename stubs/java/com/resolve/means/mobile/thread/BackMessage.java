package com.resolve.means.mobile.thread;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * the result of a request (the body as a String, or the downloaded File) in the public field result.
 */
public class BackMessage<T> {
	public T result;
}
