/*
 * Dispatch contract taking the url, parameters, String listener, context and view separately;
 * Dlrutils implements it through KindUtils.
 */
package com.mobile.ofweek.news.interfaces;

import android.content.Context;
import android.view.View;

import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;

public interface Irequire {
	//分发调遣
	public void way(String url,visitParameter content,RequestListening<String> listening,Context context,View view);
	
}
