/*
 * Shares an invitation link with a WeChat friend through ShareSDK. The caller builds an instance
 * with a host activity and an invite code as message, then calls init. init first checks the
 * installed packages for WeChat and shows a toast if it is missing. Otherwise it builds a webpage
 * share with a fixed title, link and image plus the invite code, and sends it. Only a completed
 * share gives feedback; errors and cancels are silent.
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
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("Instantiatable")
public class WechatActivity extends BaseActivity{
	BaseActivity activity;
    private String id;
    private String path;
    private String message;
	public WechatActivity() {
		super();
	}
	
	@SuppressLint("Instantiatable")
	public WechatActivity(BaseActivity activity, String id,String path,String message) {
		super();
		this.activity = activity;
		this.id = id;
		this.path = path;
		this.message = message;
	}
	
	public void init() {
		// Without the WeChat package installed, no share is attempted and only the toast appears.
		if (!isHas(activity)) {
			Toast.makeText(activity, "微信未安装，请先安装。", Toast.LENGTH_SHORT).show();
		}else {
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.title = "来点狠的，注册送2元！";
			// The message argument supplies the invite code that follows the fixed prefix.
			sp.text = "邀请码："+message;
			sp.setTitleUrl("http://www.share-portal.example/download/shareWX.html");
			sp.setImageUrl("http://www.news-portal.example/mobile/images/shareimage.png");
			sp.setSite("示例站");
			sp.setSiteUrl("http://www.share-portal.example/download/shareWX.html");
			// The webpage type goes with the url set on the next lines; title, title URL and site
			// URL all carry the same download page.
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setUrl("http://www.share-portal.example/download/shareWX.html");
			Platform wechat = ShareSDK.getPlatform(activity,
					Wechat.NAME);
			wechat.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					
				}

				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					// The success toast is posted to the UI thread because this callback comes
					// from the share library.
					WechatActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(activity, "微信好友分享成功",
									Toast.LENGTH_SHORT).show();
						}
					});
				}

				@Override
				public void onCancel(Platform arg0, int arg1) {
					
				}
			});
			wechat.share(sp);
		}
	}
	
	/**
	 * Collects every installed package name and looks for the WeChat package; a null package list
	 * yields false.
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
