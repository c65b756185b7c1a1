/*
 * Base for the app's screens. On create it hides the title bar, records the screen width and
 * height in static fields and refreshes a static network flag. It also provides popup-window setup
 * for subclasses to show themselves and one app-wide progress dialog that static methods open and
 * close. A family of setIntentTo overloads starts another activity with up to four string extras,
 * one int extra or a bundle, optionally finishing a given activity afterwards. Subclasses must
 * implement initView.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;

@SuppressLint("NewApi")
public abstract class SuperActivity extends FragmentActivity {

	public static final String tag = SuperActivity.class
			.getSimpleName();
	/**
	 * Static, so only the most recently shown dialog is held. Showing a second one before closing
	 * the first replaces this reference, and closeProgressBar can then dismiss only the newer one.
	 */
	private static ProgressDialog mProgressDialog = null;
	/**
	 * Refreshed in each screen's onCreate, so it reflects the network state at the last screen
	 * creation and not live changes.
	 */
	public static boolean isHasNetWork = true;
	// 该参数属于静态参数，整个应用中都应该只保存一个
	public static int screen_w = 0;
	/**
	 * Like screen_w, this is overwritten by every created screen with the current display height
	 * in pixels.
	 */
	public static int screen_h = 0;
	public Context context;
	public PopupWindow mPopupWindow = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_w = dm.widthPixels;
		screen_h = dm.heightPixels;
		// Must be set before isOnLine runs, because isOnLine reaches the connectivity service
		// through context.
		context = this;
		isHasNetWork = isOnLine();
	}
	
	/**
	 * Builds the popup with the given width and wrap-content height, a transparent background and
	 * the given animation; focus is enabled only after update. Nothing is shown here, so the
	 * caller must display mPopupWindow itself.
	 */
	public void initPopuWindow(View contentView, int popupWidth, int animationStyle)
	{
		mPopupWindow = new PopupWindow(contentView,
				popupWidth, LayoutParams.WRAP_CONTENT); // 创建PopupWindow窗口

		// 消除pop window的白色边框
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		mPopupWindow.setBackgroundDrawable(dw);

		mPopupWindow.setAnimationStyle(animationStyle);
		mPopupWindow.update();
		mPopupWindow.setFocusable(true);

	}
	
	/**
	 * Full-width variant that sets focusability through the constructor's last argument instead of
	 * calling setFocusable.
	 */
	public void initPopWindow(View contentView, int animationStyle){
		mPopupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);

		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setAnimationStyle(animationStyle);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The dialog is modal, indeterminate and not cancelable, so back cannot dismiss it; it stays
	 * open until closeProgressBar is called.
	 */
	public static void showProgressBar(Context context, String message) {
		mProgressDialog = ProgressDialog.show(context, null, message, true,
				false);
	}

	public static void closeProgressBar() {
		// Does nothing when no dialog exists or when it is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public abstract void initView();

	
	
	
	/**
	 * Returns true whenever an active network is reported, without checking whether that network
	 * is actually connected.
	 */
	private boolean isOnLine() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * Starts endClss from startContext with no extras; the later overloads add extras before
	 * starting.
	 */
	public void setIntentTo(Context startContext, Class<?> endClss) {
		System.out.println("跳转--" + endClss);
		Intent intent = new Intent(startContext, endClss);
		startContext.startActivity(intent);
	}

	/**
	 * When isFlag is true, the given activity is finished right after the start call, which
	 * removes it from the back stack.
	 */
	public void setIntentTo(Context startContext, Class<?> endClss,
			boolean isFlag, Activity activity) {
		System.out.println("跳转--" + endClss);
		Intent intent = new Intent(startContext, endClss);
		startContext.startActivity(intent);
		if(isFlag){
			activity.finish();
		}
	}
	
	public void setIntentTo(Context startContext, Class<?> endClss, boolean isFlag
			, Activity mActivity, Bundle bundle) {
		System.out.println("跳转" + endClss);
		Intent intent = new Intent(startContext, endClss);
		// The whole bundle is stored as one extra under the key "bundle", so the target must read
		// it back with that key.
		intent.putExtra("bundle", bundle);
		startContext.startActivity(intent);
		if(isFlag){
			mActivity.finish();
		}
	}
	
    /**
     * Each key and value pair becomes a String extra; the two-, three- and four-pair versions
     * below repeat this for more pairs.
     */
    public void setIntentTo(Context startContext, Class<?> endClss, String Key, String Value) {
    	System.out.println("跳转--key——value" + endClss);
    	Intent intent = new Intent(startContext, endClss);
    	intent.putExtra(Key, Value);
    	startContext.startActivity(intent);
    }

    public void setIntentTo(Context startContext, Class<?> endClss, String Key1, String Value1
    		, String Key2, String Value2) {
    	System.out.println("跳转--key——value" + endClss);
    	Intent intent = new Intent(startContext, endClss);
    	intent.putExtra(Key1, Value1);
    	intent.putExtra(Key2, Value2);
    	startContext.startActivity(intent);
    }

    
    public void setIntentTo(Context startContext, Class<?> endClss, String Key1, String Value1
    		, String Key2, String Value2 , String Key3, String Value3) {
    	System.out.println("跳转--key——value" + endClss);
    	Intent intent = new Intent(startContext, endClss);
    	intent.putExtra(Key1, Value1);
    	intent.putExtra(Key2, Value2);
    	intent.putExtra(Key3, Value3);
    	startContext.startActivity(intent);
    }
    
    public void setIntentTo(Context startContext, Class<?> endClss, String Key1, String Value1
    		, String Key2, String Value2 , String Key3, String Value3
    		, String Key4, String Value4) {
    	System.out.println("跳转--key——value" + endClss);
    	Intent intent = new Intent(startContext, endClss);
    	intent.putExtra(Key1, Value1);
    	intent.putExtra(Key2, Value2);
    	intent.putExtra(Key3, Value3);
    	intent.putExtra(Key4, Value4);
    	startContext.startActivity(intent);
    }

    /**
     * Int variant; the target reads the value as an int extra under Key.
     */
    public void setIntentTo(Context startContext, Class<?> endClss, String Key, int Value) {
    	System.out.println("跳转--key——value" + endClss);
    	Intent intent = new Intent(startContext, endClss);
    	intent.putExtra(Key, Value);
    	startContext.startActivity(intent);
    }
    
    /**
     * Combines one String extra with the optional finish of activity; the next overload does the
     * same with an int value.
     */
    public void setIntentTo(Context startContext, Class<?> endClss, boolean isFlag, Activity activity, String Key, String Value) {
    	System.out.println("跳转--key——value" + endClss);
    	Intent intent = new Intent(startContext, endClss);
    	intent.putExtra(Key, Value);
    	startContext.startActivity(intent);
    	if(isFlag){
    		activity.finish();
    	}
    }
    public void setIntentTo(Context startContext, Class<?> endClss, boolean isFlag, Activity activity, String Key, int Value) {
    	System.out.println("跳转--key——value" + endClss);
    	Intent intent = new Intent(startContext, endClss);
    	intent.putExtra(Key, Value);
    	startContext.startActivity(intent);
    	if(isFlag){
    		activity.finish();
    	}
    }
	

	
}
