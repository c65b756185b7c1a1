/*
 * Splash screen. On create it starts a four-second countdown that swaps the countdown image each
 * second, sets a login flag in preferences and sends a start-log request. It also posts a delayed
 * message that after three seconds opens either the main tabs or the first-run guide, depending on
 * the isFirstIn preference. Request results come back through getResult, where action 201 parses
 * an ad list and requests the first ad's logo for the image button. onDestroy cancels the timer
 * and the pending message so that nothing fires after the screen is gone.
 */
package com.mobile.ofweek.news.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.CooPenInfo;
import com.resolve.means.mobile.exception.RequestException;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity{

	boolean isFirstIn = false;
	/**
	 * Message codes for mHandler; which one gets posted depends on isFirstIn.
	 */
	private static final int GO_HOME = 1000;
	private static final int GO_GUIDE = 1001;
	
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private static final long SPLASH_DELAY_MILLIS = 3;
	ImageView imageView1;
	private ImageButton imageButton2;
	/**
	 * Countdown value that each timer tick lowers; it starts at 3.
	 */
	int tem=3;
	private CountTimer timer;
	private List<CooPenInfo> adList = new ArrayList<CooPenInfo>();
	private String userId ="";//用户id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_start);
		super.onCreate(savedInstanceState);
		// A 4000 ms run with 1000 ms ticks gives several ticks. tem goes from 3 to 2, 1 and 0 on
		// the first three ticks, showing one image each, and any later tick only drives it
		// negative without changing the image.
		timer = new CountTimer(4000, 1000);
        timer.start();
		init();
	}
	
	private void init() {
		SharepreferenceUtils.setParam(StartActivity.this, "loginn", true);
		SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
		// A missing key reads as true, so a fresh install goes to the guide.
		isFirstIn = preferences.getBoolean("isFirstIn", true);
		
		if (!isFirstIn) {
			// The 3000 ms delay keeps the splash visible before moving on; onDestroy removes this
			// message if the screen closes first.
			mHandler.sendEmptyMessageDelayed(GO_HOME, 3000);
		} else {
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, 3000);
		}
		imageView1 = (ImageView) this.findViewById(R.id.aa);
		imageButton2 = (ImageButton) findViewById(R.id.imageButton2);

		initdata();
	}

	private void initdata() {

		//开始日志
		if (ToolsUtils.isLogin(StartActivity.this)) {
			// Only logged-in users are identified in the log; otherwise userId stays empty.
			userId = (String) SharepreferenceUtils.getParam(StartActivity.this, "email", "");
		}
		// Action code 200 tags this request. Its result reaches getResult and, having no case
		// there, is passed on to the base class.
		iNewQuire.way(ToolsUtils.getReq("http://www.news-portal.example/MobileLogAdd.do",
				DemandUtils.startLogParams(1, 1, userId , null), this, this, 200, false, null, null));

	}
	


	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case GO_HOME:
				goHome();
				break;
			case GO_GUIDE:
				goGuide();
				break;
			}
			super.handleMessage(msg);
			
		}
	};

	/**
	 * 跳转到主界面。
	 */
	private void goHome()
	{
		Intent intent = new Intent(StartActivity.this, MainTabActivity.class);
		startActivity(intent);
		// Finishing the splash keeps back navigation from returning to it.
		finish();
	}
	
	/**
	 * 跳转到首次进入界面。
	 */
	private void goGuide()
	{
		Intent intent = new Intent(StartActivity.this, NewbieActivity.class);
		startActivity(intent);
		// As in goHome, the splash is finished once the guide has been started.
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks from touching imageView1 once the screen has finished, and drops the
		// pending move on, so a screen left with back opens nothing.
		timer.cancel();
		mHandler.removeCallbacksAndMessages(null);
	}
	

     

	class CountTimer extends CountDownTimer{

        public  CountTimer(long millisInFuture, long countDownInterval) {
                //millisInFuture表示1000 ＝ 1 秒
                //countDownInterval表示间隔 1000 ＝ 1秒
                super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
                
        }
        @Override
        public void onTick(long millisUntilFinished) {
                --tem;
                if(tem==2){
                	imageView1.setImageResource(R.drawable.icoloading_time03_v5);
                }else if(tem==1){
                	imageView1.setImageResource(R.drawable.icoloading_time02_v5);
                }else if(tem==0){
                	imageView1.setImageResource(R.drawable.icoloading_time01_v5);
                }
        
        }

}

	@Override
	public void getResult(int httpAction, Object result) {
		List<Object> beans = new ArrayList<Object>();
        String results = (String)result;
		switch (httpAction) {
		//获取广告接口
		case 201:
			beans = ParseUtils.getList1(results,CooPenInfo.class, "");
			// With no parsed ad data the switch falls through to default and hands the result to
			// the base class.
			if (beans!=null&&beans.size()>0) {
				adList = (List<CooPenInfo>) beans.get(0);
				// Action 0 requests the first ad's logo under the upload path and passes
				// imageButton2 along with the request.
				iNewQuire.way(ToolsUtils.getReq("http://www.news-portal.example/Upload/Adservice/"+adList.get(0).getAdLogo(), null, null, null, 0, false, this, imageButton2));
				break;
			}
			// 没有广告数据时交给父类处理
		default:
			super.getResult(httpAction, result);
			break;
		}
		}
	@Override
	public void getError(RequestException e, String messeage) {
		
	}

}
