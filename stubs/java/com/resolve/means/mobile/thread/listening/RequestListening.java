package com.resolve.means.mobile.thread.listening;

import com.resolve.means.mobile.exception.RequestException;
import com.resolve.means.mobile.thread.BackMessage;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * the callback of a request. Present calls exactly one of the two methods, on the main looper.
 */
public abstract class RequestListening<T> {

	public RequestListening() {
	}

	public abstract void onError(RequestException e, String msg);

	public abstract void onResult(BackMessage<T> message);
}
