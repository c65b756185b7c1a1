package com.mobile.ofweek.news.common;

/**
 * This is a one-method hook. Implementations get the url to act on.
 */
public interface MLpush {
    public void executor(String url);
}
