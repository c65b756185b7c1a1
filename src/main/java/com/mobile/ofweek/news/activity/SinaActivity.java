/*
 * Posts an article to Sina Weibo through ShareSDK for another screen. The caller builds an
 * instance with the host activity and a ShareInfo, then calls init, which builds the post text
 * from that ShareInfo and hands it to the Weibo platform. Success and error both show the same
 * resource message and close the SinaActivityT currently held in its static self field. Cancel
 * does nothing.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.domain.ShareInfo;

import java.util.HashMap;

@SuppressLint("Instantiatable")
public class SinaActivity extends BaseActivity{
	/**
	 * Filled from a string resource at the start of init so both share callbacks can show it
	 * later.
	 */
	private String sina="";
	BaseActivity activity;
    private String id;
    private String path;
    private String message;
    private ShareInfo shareInfo;
	public SinaActivity() {
		super();
	}
	@SuppressLint("Instantiatable")
	public SinaActivity(BaseActivity activity, String id,String path,String message,ShareInfo shareInfo) {
		super();
		this.activity = activity;
		this.id = id;
		this.path = path;
		this.message = message;
		this.shareInfo = shareInfo;
	}

	public void init() {
		
		sina = activity.getResources().getString(R.string.ofweektext42);

		// With no ShareInfo nothing is shared and no callback ever runs, so SinaActivityT stays
		// open.
		if (shareInfo!=null) {
			
			QQ.ShareParams sp = new QQ.ShareParams();
			// The message given to the constructor is replaced here by the subtitle, which
			// SinaActivityT has already set to the user's edited text.
			message = shareInfo.getSubTitle();
			// Texts over 136 characters are cut to the first 135 plus an ellipsis, so a
			// 200-character subtitle becomes 138 characters before the link and the resource
			// suffix are appended.
			if (message.length()>136) {
				message = message.substring(0, 135)+"...";
			}
			sp.setText(message+shareInfo.getUrl()+activity.getResources().getString(R.string.ofweektext41));
			sp.setImageUrl(shareInfo.getPicturemiddlepath());
			Platform weibo = ShareSDK.getPlatform(activity,
					SinaWeibo.NAME);
			weibo.setPlatformActionListener(new PlatformActionListener() {

				@Override
				public void onError(Platform arg0, int arg1, Throwable arg2) {
					// Toast and finish are posted to the UI thread because this callback comes
					// from the share library rather than from a view event.
					SinaActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(activity, sina, Toast.LENGTH_SHORT)
									.show();
							if (SinaActivityT.self!=null) {
								SinaActivityT.self.finish();
							}
						}
					});
				
				}

				@Override
				public void onComplete(Platform arg0, int arg1,
						HashMap<String, Object> arg2) {
					SinaActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(activity, sina, Toast.LENGTH_SHORT)
									.show();
							if (SinaActivityT.self!=null) {
								SinaActivityT.self.finish();
							}
						}
					});
				}

				@Override
				public void onCancel(Platform arg0, int arg1) {
					
				}
			});
			weibo.share(sp);
		}
	}
}
