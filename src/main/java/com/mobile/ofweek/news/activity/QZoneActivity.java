/*
 * Shares an article to QZone through ShareSDK, using the subtitle, summary, link and middle-size
 * picture from a ShareInfo. The five-argument constructor supplies the calling activity and the
 * ShareInfo; init builds the share parameters, with the app name from resources as the site, and
 * starts the share with no result listener.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.SuppressLint;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.domain.ShareInfo;

@SuppressLint("Instantiatable")
public class QZoneActivity extends BaseActivity {
	private String path;
	private String id;
	BaseActivity activity;
	private ShareInfo shareInfo;
	private String message;
	
	/**
	 * Public no-argument constructor, which Android needs in order to create an activity.
	 */
	public QZoneActivity(){}
	

	@SuppressLint("Instantiatable")
	public QZoneActivity(BaseActivity activity,String id,String path,String message,ShareInfo shareInfo){
		this.activity=activity;
		this.id=id;
		this.path=path;
		this.message=message;
		this.shareInfo=shareInfo;
	}
	
	public void init() {
		if (shareInfo != null) {
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.title = shareInfo.getSubTitle();
			sp.text = shareInfo.getSummery();
			// The summary is sent both as the share text and as the comment.
			sp.setComment(shareInfo.getSummery());
			sp.setTitleUrl(shareInfo.getUrl());
			sp.setImageUrl(shareInfo.getPicturemiddlepath());
			sp.setSite(activity.getResources().getString(R.string.app_name));
			sp.setSiteUrl(shareInfo.getUrl());
			// The platform is looked up with the calling activity as the context.
			Platform qzone = ShareSDK.getPlatform(activity, QZone.NAME);
			qzone.setPlatformActionListener(null); // 设置分享事件回调
			// 执行图文分享
			qzone.share(sp);
		}
	}
}
