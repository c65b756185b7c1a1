/*
 * Sends POST requests through RequestUtilTest.postResponse behind a lazily created singleton. It
 * also adapts GetBackListener callbacks onto the overridable RequestToolListten.
 */
package com.mobile.ofweek.news.common;

import android.content.Context;
import android.view.View;

import com.mobile.ofweek.news.activity.myview.RequestUtilTest;
import com.mobile.ofweek.news.extract.ToolPlant;
import com.mobile.ofweek.news.interfaces.GetBackListener;
import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;

/**
 * 网络请求
 */
public class RequestTool implements ToolPlant{
	/**
	 * volatile lets the double-checked lock in getInstance publish a fully built instance to other
	 * threads.
	 */
	private static volatile RequestTool request;
	private RequestTool(){
	}
	public void postRe(String url, visitParameter visitParameter, RequestListening<String> requestListening) {
		RequestUtilTest.postResponse(url, visitParameter, requestListening);
	}
	public static RequestTool getInstance(){
		// The second null check inside the lock stops two threads that both saw null from each
		// creating an instance.
		if(request == null){
			synchronized (RequestTool.class) {
				if(request == null){
					request = new RequestTool();
				}
			}
		}
		return request;
	}
	@Override
	public void execute(String url,visitParameter visitParameter, RequestListening<String> requestListening,Context context,View view){
		postRe(url, visitParameter, requestListening);
	}
	/**
	 * Same forwarding as execute, and listen is not passed on.
	 */
	public void execut(String url,visitParameter parameter, RequestListening<String> requestListening,Context context,View view,GetBackListener.CallBackListen listen){
		postRe(url, parameter, requestListening);
	}
	/**
	 * The returned callback hands results and errors on to listen.
	 */
	public GetBackListener.CallBackListen getCallBackListen(final RequestToolListten listen){
		return new GetBackListener.CallBackListen(){
			@Override
			public void onResult(int what, Object obj) {
				listen.onResult(what, obj);
			}
			@Override
			public void onError(String errorMsg) {
				listen.onError(errorMsg);
			}
		};
	}
	/**
	 * Empty default bodies let subclasses override only the callback they need.
	 */
	public static class RequestToolListten{
		public void onResult(int what, Object obj) {}
		public void onError(String errorMsg){}
	}
}
