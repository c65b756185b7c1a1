package com.mobile.ofweek.news.extract;

import android.content.Context;
import android.view.View;

import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;

/**
 * Implementations get the url, parameters, a String listener, context and view in one call.
 */
public interface ToolPlant {
	public void execute(String url, visitParameter content, RequestListening<String> listening, Context context, View view);
}
