/*
 * Switches Baidu push on or off for the given context and records the choice as the boolean "give"
 * in SharepreferenceUtils. start passes the application context and the manifest meta value
 * "api_key".
 */
package com.mobile.ofweek.news.common;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.mobile.ofweek.news.activity.BaseActivity;
import com.mobile.ofweek.news.push.Utils;

public class PushUtils extends BaseActivity {

	private Context context;
	public PushUtils(Context context){
		super();
		this.context = context;
	}

	public void stop() {
		PushManager.stopWork(context);
		SharepreferenceUtils.setParam(context, "give", false);
	}

	public void start() {
		PushManager.startWork(context.getApplicationContext(), 0, Utils.getMetaValue(
				context, "api_key"));
		SharepreferenceUtils.setParam(context, "give", true);
	}
	
	/**
	 * Only "1" starts push. Any other value, including null, stops it.
	 */
	public void startStop(String flag){
		if ("1".equals(flag)) {
			start();
		} else {
			stop();
		}
	}
}
