/*
 * Bundles the pieces of one request into a single mutable holder: a string, request parameters, a
 * String-result listener, an Android Context and a View. Nothing is checked or defaulted, so each
 * getter returns null until its setter has run.
 */
package com.mobile.ofweek.news.domain;

import android.content.Context;
import android.view.View;

import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;

/**
 * 请求对象
 */
public class RequestObj {
	private String str;
	// 请求的参数
	private visitParameter v;
	// 请求监听
	private RequestListening<String> c;
	// 请求上下文
	private Context co;
	private View vi;

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public visitParameter getV() {
		return v;
	}

	public void setV(visitParameter v) {
		this.v = v;
	}

	public RequestListening<String> getC() {
		return c;
	}

	public void setC(RequestListening<String> c) {
		this.c = c;
	}

	public Context getCo() {
		return co;
	}

	/**
	 * Holding a Context and a View keeps both reachable for as long as this object is referenced.
	 */
	public void setCo(Context co) {
		this.co = co;
	}

	public View getVi() {
		return vi;
	}

	public void setVi(View vi) {
		this.vi = vi;
	}
}
