/*
 * Dispatch contract that takes the whole request as one RequestObj.
 */
package com.mobile.ofweek.news.interfaces;

import com.mobile.ofweek.news.domain.RequestObj;

public interface INewQuire {
	public void way(RequestObj request);
}
