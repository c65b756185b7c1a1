/*
 * Enum naming two cases, REFRESH and LOAD_MORE, with no fields or methods.
 */
package com.mobile.ofweek.news.interfaces;

public enum RefreshType {
    REFRESH,
    LOAD_MORE
}
