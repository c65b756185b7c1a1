/*
 * Generic alias for xUtils CommonCallback<T>, adding no methods of its own.
 */
package com.mobile.ofweek.news.interfaces;

import org.xutils.common.Callback;

public interface GetData<T> extends Callback.CommonCallback<T> {

}
