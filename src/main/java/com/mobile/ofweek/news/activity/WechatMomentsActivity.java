/*
 * Shares the same invitation link to WeChat Moments through ShareSDK. The caller builds an
 * instance with a host activity and an invite code, then calls init. init checks that WeChat is
 * installed and shows a toast if it is not. Otherwise it sends a webpage share whose title joins
 * the fixed text and the invite code. Only a completed share shows a toast; errors and cancels do
 * nothing.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("Instantiatable")
public class WechatMomentsActivity extends BaseActivity{
	BaseActivity activity;
    private String id;
    private String path;
    private String message;
	public WechatMomentsActivity() {
		super();
	}
	
	@SuppressLint("Instantiatable")
	public WechatMomentsActivity(BaseActivity activity, String id,String path,String message) {
		super();
		this.activity = activity;
		this.id = id;
		this.message = message;
		this.path = path;
	}
	
	public void init() {
		// Without the WeChat package installed, no share is attempted and only the toast appears.
		if (!isHas(activity)) {
			Toast.makeText(activity, "微信未安装，请先安装。", Toast.LENGTH_SHORT).show();
		}else {
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			// Unlike WechatActivity, no separate text is set here; the invite code is appended to
			// the title instead.
			sp.setTitle("来点狠的，注册送2元！"+"邀请码："+message);
			sp.setTitleUrl("http://www.share-portal.example/download/shareWX.html");
			sp.setImageUrl("http://www.news-portal.example/mobile/images/shareimage.png");
			sp.setSite("sharetext");
			sp.setSiteUrl("http://www.share-portal.example/download/shareWX.html");
			sp.setUrl("http://www.share-portal.example/download/shareWX.html");
			sp.setShareType(Platform.SHARE_WEBPAGE);
			Platform moments = ShareSDK.getPlatform(activity,
					WechatMoments.NAME);
			moments.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					
				}

				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					// The success toast is posted to the UI thread because this callback comes
					// from the share library.
					WechatMomentsActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(activity, "分享成功",
									Toast.LENGTH_SHORT).show();
						}
					});
				}

				@Override
				public void onCancel(Platform arg0, int arg1) {
					
				}
			});
			moments.share(sp);
		}
	}
	
	/**
	 * Same check as WechatActivity.isHas: the WeChat package must be among the installed package
	 * names, and a null list yields false.
	 */
	public boolean isHas(Activity context) {
		final PackageManager pack = context.getPackageManager();
		final List<PackageInfo> pinfo = pack.getInstalledPackages(0);
		final List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				final String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
			
		return pName.contains("com.tencent.mm");
	
	}
	
}
