package com.resolve.means.mobile.tool;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * the list refresh mode; the code only uses LOAD_MORE.
 */
public enum RefreshType {
	LOAD_MORE
}
