package com.resolve.means.mobile.thread.client;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * only the request method enum that Present.forward takes.
 */
public class HttpRequest {

	public enum RequestType {
		GET, POST
	}
}
