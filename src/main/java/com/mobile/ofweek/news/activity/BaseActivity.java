/*
 * Base class for the app's screens: onCreate sets up image display options, the network requester
 * iNewQuire, a handler that does nothing, a parse helper and a progress dialog. It also attaches
 * the shared click listener to an optional back view. A subclass that has a back view must set its
 * content view before calling super.onCreate, and it may replace handler afterwards. Most callback
 * methods are empty defaults for subclasses to override. The exceptions are the back click, the
 * error toast and the page statistics reported in onResume and onPause.
 */
package com.mobile.ofweek.news.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.ManageZx;
import com.mobile.ofweek.news.common.Options;
import com.mobile.ofweek.news.common.ParameterU;
import com.mobile.ofweek.news.common.ParseUtilsImpl;
import com.mobile.ofweek.news.common.SpecificJz;
import com.mobile.ofweek.news.common.SubParameter;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.interfaces.DefinedHas;
import com.mobile.ofweek.news.interfaces.INewQuire;
import com.mobile.ofweek.news.interfaces.OnActivityData;
import com.mobile.ofweek.news.interfaces.ViewOnClick;
import com.mobile.ofweek.news.view.SpinnerCustom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.resolve.means.mobile.exception.RequestException;

import org.xutils.image.ImageOptions;

public abstract class BaseActivity extends Activity implements ViewOnClick, OnActivityData,SpinnerCustom.ViewListener,DefinedHas{
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected INewQuire iNewQuire;
	private LinearLayout back;
	protected ParameterU ParseUtils;
	protected ImageOptions imageOptions;
	protected Dialog progressDialog;
	/**
	 * Subclasses may replace this with their own handler after super.onCreate; the default one
	 * ignores every message.
	 */
	protected Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = Options.getListOptions();
		
		// Network requests from subclasses go through this object, and replies come back through
		// the getResult and getError callbacks below.
		iNewQuire=new ManageZx(new SpecificJz()).getObj();
		
		handler = new BaseHandler(this){
			@Override
			protected void perform(Message msg) {
			}
		};
		/** 初始化控件 **/
		init();
	}

	private void init() {
		back = (LinearLayout) findViewById(R.id.back);
		// Not every layout has a back view, so the listener is attached only when the lookup finds
		// one.
		if (back != null) {
			back.setOnClickListener(this);
		}
		
		ParseUtils=new SubParameter(new ParseUtilsImpl());
		
		imageOptions = new ImageOptions.Builder()
		.setImageScaleType(ImageView.ScaleType.FIT_XY).setFailureDrawableId(R.drawable.defaultmap)
		.build();				
		
		// The dialog is created and set up here but never shown; subclasses decide when to show or
		// dismiss it.
		progressDialog = new Dialog(this, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		progressDialog.setCancelable(true);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// Closes TmporaryActivity.s, if it is set, together with this screen.
				if(TemporaryActivity.s != null) {
	                TemporaryActivity.s.finish();
	            }
				this.finish();
				break;
		}
	}
	
	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}


	@Override
	public void getAccomplish() {
	}

	
	@Override
	public void getError ( RequestException  error , String msg) {
		// Picks the toast from the device's connection state, so the user sees one message when
		// offline and another for any other request failure.
		if (!ToolsUtils.isNetworkAvailable(this)) {
			ToastUtil.showShort(this, R.string.nowi);
		} else {
			ToastUtil.showShort(this, R.string.ofweektext5);
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// StatService receives both onResume and onPause, so that each visit to a screen is
		// counted and timed.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	
	@Override
	public void getError(Throwable throwable, boolean b) {
		
		
	}

	@Override
	public void getResult(int requestCode, String string) {
		
	}

	@Override
	public void getResult(int requestCode, Object object) {
		
	}
	
	@Override
	public void getAbolish( org.xutils.common.Callback.CancelledException cex ) {

		
	}
	
}
