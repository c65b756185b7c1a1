package com.mobile.ofweek.news.common;

import com.mobile.ofweek.news.interfaces.INewQuire;

/**
 * 根据request接口的策划接口
 */
public interface RequestJz {
	/**
	 * 具体的策划返回一个INewQuire接口
	 */
	public INewQuire getExa();
}
