/*
 * Shares an article to QQ through ShareSDK, using the subtitle, summary, link and middle-size
 * picture from a ShareInfo. The five-argument constructor supplies the calling activity and the
 * ShareInfo; init then builds the share parameters, with the site name taken from a string
 * resource through that activity, and starts the share with no result listener.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.SuppressLint;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.domain.ShareInfo;

@SuppressLint("Instantiatable")
public class QQActivity extends BaseActivity {
	private String path;
	private String id;
	BaseActivity activity;
	private ShareInfo shareInfo;
	private String message;
	
	/**
	 * Public no-argument constructor, which Android needs in order to create an activity.
	 */
	public QQActivity(){}

	@SuppressLint("Instantiatable")
	public QQActivity(BaseActivity activity,String id,String path,String message,ShareInfo shareInfo){
		this.activity=activity;
		this.id=id;
		this.path=path;
		this.message=message;
		this.shareInfo=shareInfo;
	}
	
	public void init() {
		// With a null shareInfo, init does nothing.
		if (shareInfo != null) {
			QQ.ShareParams sp = new QQ.ShareParams();
			sp.title = shareInfo.getSubTitle();
			sp.text = shareInfo.getSummery();
			sp.setTitleUrl(shareInfo.getUrl());
			sp.setImageUrl(shareInfo.getPicturemiddlepath());
			sp.setSite(activity.getResources().getString(
					R.string.ofweektext40));
			sp.setSiteUrl(shareInfo.getUrl());
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(null); // 设置分享事件回调
			// 执行图文分享
			qq.share(sp);
		}
	}
}
