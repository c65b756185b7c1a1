/*
 * Single-method callback whose click takes no arguments and returns nothing.
 */
package com.mobile.ofweek.news.interfaces;

public interface ClickListener {
    void click();
}
