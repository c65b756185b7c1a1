/*
 * Abstract callback: results arrive with their request code, and failures bring an exception and a
 * message.
 */
package com.mobile.ofweek.news.interfaces;

import com.resolve.means.mobile.exception.RequestException;

public abstract class ActivityCall {
    public abstract void getOnResult(int requCode, Object result);

    public abstract void getError(RequestException e, String error);
}
