package com.mobile.ofweek.news.common;

/**
 * This is a one-method hook. Implementations get the flag to act on.
 */
public interface MLpush {
    public void executor(String flag);
}
