/*
 * Builds the main screen: a tab host with two tab contents, a third bottom button that toggles a
 * sliding side menu, and an in-app update flow. onCreate creates the UI-thread handler first, then
 * the tabs, the bottom views and their click listeners, and the side menu, whose setup ends in
 * login(). login() refreshes the user label, may send a start log request, and on a stored flag
 * posts handler message 3 to run a version check three seconds later. A 201 reply with a higher
 * version opens a notice dialog, then a download dialog whose worker thread reports progress
 * (message 1) and completion (message 2) back through the handler. install() only launches the
 * package installer when the downloaded archive has this app's package name and identical
 * signatures.
 */
package com.mobile.ofweek.news.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.JTMLpush;
import com.mobile.ofweek.news.common.MLpush;
import com.mobile.ofweek.news.common.ManageZx;
import com.mobile.ofweek.news.common.PushUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.SoleMark;
import com.mobile.ofweek.news.common.Solicitant;
import com.mobile.ofweek.news.common.SpecificJz;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.interfaces.INewQuire;
import com.mobile.ofweek.news.interfaces.OnActivityData;
import com.mobile.ofweek.news.interfaces.ViewOnClick;
import com.mobile.ofweek.news.view.SlidingMenu;
import com.resolve.means.mobile.exception.RequestException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页。 包含tab切换: 新闻、活动 + 侧边栏：我的
 * 
 */
public class MainTabActivity extends TabActivity implements ViewOnClick, OnActivityData {
	
	/**
	 * Log tag used by setImageBg.
	 */
	final static String tag = MainTabActivity.class.getSimpleName();
	
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show the toast.
	 */
	private long exitTime = 0;
	
	private static final long MILLIS = 3;
	
	
	private RelativeLayout rlayout1 = null, rlayout2 = null, rlayout3 = null, rlayout4 = null;
	private TextView tv1 = null, tv3 = null,tv4 = null ,tv2 =null;
	private ImageView imageView1 = null,imageView2=null, imageView3 = null,imageView4=null;
	/**
	 * After getType this holds exactly one entry: "0" for the news tab or "1" for the activity
	 * tab. The menu close listener reads it to restore the bottom highlight, and initTab fills it
	 * before the menu exists, so get(0) has an entry.
	 */
	private List<String> ls = new ArrayList<String>();
	/**
	 * The third tab's content is MainActivity again; its bottom button opens the side menu and
	 * never calls setCurrentTab.
	 */
	final static String TAB1 = "新闻", TAB2 = "活动", TAB3 = "我的";
	private SlidingMenu slidingMenu;
	private RelativeLayout sousuo, aboutlayout, settinglayout, yijianlayout;//侧滑菜单功能
	/**
	 * Installed versionCode; nowVer1 holds the same value as a double and is what the server reply
	 * is compared against.
	 */
	private int nowVer = 0;//更新
	private Double nowVer1 = 1.0;
	private LinearLayout linearLayout1,pinglun;
	private ImageView imageViewa1;//侧滑菜单功能结束

	private TextView textView1;
	private Handler handler;
	private Dialog downDialog;
	private ProgressBar progressBar;
	private String nowName;
	/**
	 * Volatile because the cancel button writes it on the UI thread while the download thread
	 * reads it in its loop condition.
	 */
	private volatile boolean updatetag = false;
	/**
	 * Percentage written by the download thread and read by the handler on message 1.
	 */
	private int progress;
	/**
	 * Download directory set by the download thread and read again by install to locate the
	 * archive.
	 */
	private String path;
	protected INewQuire iNewQuire;
	
	private TabHost mth;
	
	
	/**
	 * Leaves the bundle empty and skips super, so no view or tab state is stored for recreation.
	 */
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    }
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tab_main);
		
		// Created on the UI thread, so it runs on the main looper; messages sent from the download
		// thread are handled here, where views may be touched. It must exist before init(),
		// because login() may post message 3.
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// progressBar is assigned in showDownloadDialog before the download thread
					// starts, so it is set when message 1 arrives.
					progressBar.setProgress(progress);
					break;
				case 2:
					install();
					break;
				case 3:
					initnew();
				default:
					break;
				}				
			}
		};
		
		// initTab runs first so update() fills nowVer1 and ls holds "0"; initView must precede
		// responClick, which sets listeners on the views it finds.
		initTab();
		initView();
		responClick();
		init();		
	}	

	
	/**
	 * 侧边栏一
	 */
	private void init() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(1);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, 0);
		// 为侧滑菜单设置布局
		slidingMenu.setMenu(R.layout.activity_right);
		slidingMenu.setTouchModeAbove(2);

		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
				// Restores the highlight of the tab recorded by getType, undoing the "my"
				// highlight set when the third button opened the menu; e.g. ls = ["1"] gives
				// setImageBg(0, 1, 0, 0).
				if(ls.get(0).toString().equals("0")){
					setImageBg(1, 0, 0, 0);
				}
				else {
					setImageBg(0, 1, 0, 0);
				}
			}
		});
		init1();
	}
	private void init1() {
		sousuo=(RelativeLayout) findViewById(R.id.sousuo);
		sousuo.setOnClickListener(this);
		// Must be assigned before login() runs below, since login and later initnew send requests
		// through it.
		iNewQuire = new ManageZx(new SpecificJz()).getObj();
		
		aboutlayout=(RelativeLayout) findViewById(R.id.aboutlayout);
		aboutlayout.setOnClickListener(this);
		
		settinglayout=(RelativeLayout) findViewById(R.id.settinglayout);
		settinglayout.setOnClickListener(this);
		
		yijianlayout=(RelativeLayout) findViewById(R.id.yijianlayout);
		yijianlayout.setOnClickListener(this);
		
		linearLayout1=(LinearLayout) findViewById(R.id.linearLayout1);
		linearLayout1.setOnClickListener(this);
		
		pinglun=(LinearLayout) findViewById(R.id.pinglun);
		pinglun.setOnClickListener(this);
		
		imageViewa1=(ImageView) findViewById(R.id.imageViewa1);
		imageViewa1.setOnClickListener(this);
		
		textView1=(TextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		
		login();
	}


	/**
	 * Runs from init1 and again on every onResume, so the label picks up a login completed on
	 * another screen.
	 */
	private void login() {
		if (ToolsUtils.isLogin(this)) {
			
			textView1.setText((String)SharepreferenceUtils.getParam(this,"email",""));
		}
		else{
			textView1.setText(R.string.ofweektext23);
		}
		
		if(ToolsUtils.give(this)){
			PushUtils pushUtils = new PushUtils(this);
			MLpush jpush = new JTMLpush(pushUtils);
			final Solicitant solicitant = new Solicitant(jpush);
			solicitant.t("1");

			SoleMark sole = new SoleMark(this);
			// Request code 100; getResult acts only on 201, so the reply to this start log is not
			// processed.
			iNewQuire.way(
					ToolsUtils.getReq("http://www.news-portal.example/MobileLogAdd.do",
							DemandUtils.startLogParams(3, 0, null,sole.getCombinedId() ), 
							this, this,
							100, false, null, null));	
		}
		
		if (ToolsUtils.isLoginn(this)) {
			// The flag is cleared before scheduling, so each time it is set yields one delayed
			// version check (3 * 1000 = 3000 ms).
			SharepreferenceUtils.setParam(this, "loginn", false);
			handler.sendEmptyMessageDelayed(3, 3 * 1000);
		}
		
	}
	
	/**
	 * 更新
	 */
	private void initnew() {			
		// String.valueOf on the Double sends e.g. "12.0" for versionCode 12; the reply comes back
		// to getResult with code 201.
		iNewQuire.way(
				ToolsUtils.getReq("http://www.news-portal.example/MobileVersionCheck.do",
						DemandUtils.getUpdateParams( String.valueOf(nowVer1)), 
						this, this,
						201, false, null, null));
	}
	
	private void initTab() {
		// Called before the tabs are built so nowVer1 holds the installed version before any check
		// can run.
		update();
		mth = getTabHost();
		
		TabHost.TabSpec ts1 = mth.newTabSpec(TAB1).setIndicator(TAB1);
		ts1.setContent(new Intent(this, MainActivity.class));
		mth.addTab(ts1);
		
		TabHost.TabSpec ts2 = mth.newTabSpec(TAB2).setIndicator(TAB2);
		ts2.setContent(new Intent(this, NewHuoDongActivity.class));
		mth.addTab(ts2);
		
		TabHost.TabSpec ts3 = mth.newTabSpec(TAB3).setIndicator(TAB3);
		ts3.setContent(new Intent(this, MainActivity.class));
		mth.addTab(ts3);
		//设置当前TAB
        mth.setCurrentTab(0);
        // Records the news tab as selected, matching the highlight that initView sets.
        getType("0");
		
	}

	private void responClick() {
		rlayout1.setOnClickListener(this);
		rlayout2.setOnClickListener(this);
		rlayout3.setOnClickListener(this);
	}
	/**
	 * 获取当前版本号
	 * @return
	 */
	protected Double update() {	
		try {   
		    // If the lookup fails, nowVer stays 0 and nowVer1 becomes 0.0, so any positive server
		    // version triggers the update prompt.
		    nowVer = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		    nowName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}	
		nowVer1=(double)nowVer;
		return nowVer1;		
	}

	private void initView() {
		rlayout1 = (RelativeLayout) findViewById(R.id.rlayout1);
		rlayout2 = (RelativeLayout) findViewById(R.id.rlayout2);
		rlayout3 = (RelativeLayout) findViewById(R.id.rlayout3);
		
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);

		imageView1.setImageResource(R.drawable.o_news);
		// Initial highlight for the news button, consistent with tab 0 being current.
		tv1.setTextColor(getResources().getColor(R.color.btn_lightgreen));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The first four entries route to LoginActivity while the user is not logged in; the
		// remaining entries open their screen directly.
		case R.id.textView1:
			if (!ToolsUtils.isLogin(this)) {
				Intent ia1 = new Intent(this, LoginActivity.class);
				startActivity(ia1);
			} else {
				Intent ia = new Intent(this, LoginHasActivity.class);
				ia.putExtra("id", "id");
				startActivity(ia);
			}
			break;
		case R.id.imageViewa1:
			if (!ToolsUtils.isLogin(this)) {
				Intent ia1 = new Intent(this, LoginActivity.class);
				startActivity(ia1);
			} else {
				Intent ia = new Intent(this, LoginHasActivity.class);
				ia.putExtra("id", "id");
				startActivity(ia);
			}
			break;
		case R.id.linearLayout1:
			if (!ToolsUtils.isLogin(this)) {
				Intent ia1 = new Intent(this, LoginActivity.class);
				startActivity(ia1);
			} else{
				Intent ii = new Intent(this, FavoritesActivity.class);
				startActivity(ii);
			}		
			break;
		case R.id.pinglun:
			if (!ToolsUtils.isLogin(this)) {
				Intent ia1 = new Intent(this, LoginActivity.class);
				startActivity(ia1);
			} else{
				Intent ip = new Intent(this, CommentsActivity.class);
				startActivity(ip);
			}		
			break;
		case R.id.settinglayout:
			Intent is = new Intent(this, SettingActivity.class);
			startActivity(is);
			break;
		case R.id.aboutlayout:
			Intent in = new Intent(this, AboutUsActivity.class);
			startActivity(in);
			break;
		case R.id.yijianlayout:
			Intent iy = new Intent(this, FeedBackActivity.class);
			startActivity(iy);
			break;
		case R.id.sousuo:
			Intent i = new Intent(this, SearchActivity.class);
			startActivity(i);
			break;
		case R.id.rlayout1:
			mth.setCurrentTab(0);
			setImageBg(1, 0, 0, 0);
			getType("0");
			break;
		case R.id.rlayout2:
			
			mth.setCurrentTab(1);			
			setImageBg(0,1, 0, 0);
			getType("1");

			break;
			
		// Highlights only the third button, then toggles the secondary menu; closing it fires the
		// listener in init that moves the highlight back.
		case R.id.rlayout3:
			setImageBg(0, 0, 1, 0);
			if (slidingMenu.isSecondaryMenuShowing()) {
				slidingMenu.showContent();
			} else {
				slidingMenu.showSecondaryMenu();
			}
			break;
		default:
			break;
		}
	}	

	/**
	 * For each of the first three arguments, 1 gives green text and the selected icon, any other
	 * value white text and the plain icon; the fourth is only written to the log.
	 */
	private void setImageBg(int i, int j, int k, int l) {
		Log.e(tag, "setImageBg---->i = " + i + "; j = " + j + "; k = " + k + "; l = " + l);
		if (i == 1) {
			tv1.setTextColor(getResources().getColor(R.color.btn_lightgreen));
			imageView1.setImageResource(R.drawable.o_news);

		} else {
			tv1.setTextColor(getResources().getColor(R.color.whilte));
			imageView1.setImageResource(R.drawable.o_new);
		}
		
		if (j == 1) {
			tv2.setTextColor(getResources().getColor(R.color.btn_lightgreen));
			imageView2.setImageResource(R.drawable.o_huodongs);

		} else {
			tv2.setTextColor(getResources().getColor(R.color.whilte));
			imageView2.setImageResource(R.drawable.o_huodong);
		}
				
		if (k == 1) {
			tv3.setTextColor(getResources().getColor(R.color.btn_lightgreen));
			imageView3.setImageResource(R.drawable.o_mys);

		} else {
			tv3.setTextColor(getResources().getColor(R.color.whilte));
			imageView3.setImageResource(R.drawable.o_my);
		}
			
	}

	public void getType(String type){
		// Clearing first keeps the list at a single entry, so get(0) is always the latest
		// selection.
		ls.clear();
		ls.add(type);
	}
	
	@Override
	protected void onResume() {
		login();
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the back key is routed to the double-press exit logic.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				exitBy2Click();
		}
		return false;
	}
	/**双击退出函数*/
	private void exitBy2Click() {
		// Example: exitTime 0, press at 10000 ms shows the toast and stores 10000; a press at
		// 11500 (difference 1500, not above 2000) finishes and ends the process, while one at
		// 12500 would show the toast again.
		if(System.currentTimeMillis() - exitTime > 2000){
			ToastUtil.showShort(this, R.string.ofweektext27);
			exitTime = System.currentTimeMillis();
		}else{
			finish();
			System.exit(0);
		}
	}

	@Override
	public void getError(RequestException e, String message) {
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}

	@Override
	public void getResult(int requestCode, Object data) {
		// Replies are cast to String; only request code 201, the version check, is handled.
		String result = (String) data;
		switch (requestCode) {
		case 201:
			try {
				String code = new JSONObject(result).getString("code");
				String info = new JSONObject(result).getString("info");
				// Prompts only when code is "1" and info, read as a number, exceeds nowVer1; e.g.
				// info "13" against 12.0 opens the dialog.
				if ("1".equals(code)&&Double.valueOf(info)>nowVer1) {
					showNoticeDialog();					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		
	}
	
	
	
	private void showNoticeDialog(){
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setTitle(R.string.soft_update_title);
		 builder.setMessage(R.string.soft_update_info);
		 //更新
		 builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener(){
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
				 dialog.dismiss();
				 showDownloadDialog();
				
			 }
		 });
		 //稍后更新
		 builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {           
		     @Override
		     public void onClick(DialogInterface dialog, int which) {
		         dialog.dismiss();
		     } 
		 });
		 Dialog noticeDialog = builder.create();
		 // Not cancellable, so the user must choose update or later.
		 noticeDialog.setCancelable(false);
		 noticeDialog.setCanceledOnTouchOutside(false);
		 noticeDialog.show();
	}

	private void showDownloadDialog(){
		//需要定义一个全局变量为false，点击取消按钮让它为true，停止下载功能
		updatetag=false;
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.soft_updating);
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v=inflater.inflate(R.layout.updateprogress,null);
        progressBar=(ProgressBar)v.findViewById(R.id.update_progress);
        builder.setView(v);
        //取消更新
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
            	updatetag=true;
            }
        });
        downDialog = builder.create();
        downDialog.show();
        downDialog.setCancelable(false);
        downDialog.setCanceledOnTouchOutside(false);
        // Starts the thread only after progressBar and downDialog are assigned, since the thread
        // and handler use both.
        downloadApk();
	}

	private void downloadApk(){
		new DownloadApkThread().start();
	}

	/**
	 * Downloads only when external storage is mounted; otherwise it skips straight to dismissing
	 * the dialog.
	 */
	private class DownloadApkThread extends Thread{
		 
		@Override
		public void run() {
			try {
				// 判断SD卡是否已挂载
				String storageState = Environment.getExternalStorageState();
				if(storageState.equals(Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory() + "/";
	
					path = sdpath + "download";
					URL url = new URL("http://www.news-portal.example/mobile/downapk/LedNews.apk");
					// 创建连接
	                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	                // Asking for identity encoding keeps getContentLength equal to the bytes
	                // actually read, which the progress formula divides by.
	                conn.setRequestProperty("Accept-Encoding", "identity");
	                conn.connect();
	                // 获取文件大小 ,读取文件大小	
	                int length = conn.getContentLength();
	                // 创建输入流
	                InputStream is = conn.getInputStream();
	                
	                File file = new File(path);
	                // 判断文件目录是否存在
	                if (!file.exists()) {
	                    // mkdir creates only the last directory of the path.
	                    file.mkdir();
	                }
	                File apkFile = new File(path, "OctWisdom.apk");
	                FileOutputStream fos = new FileOutputStream(apkFile);
	                int count = 0;
	                // 缓存
	                byte buf[] = new byte[1024];
	                // 写入文件
	                do {
	                	int numread = is.read(buf);
	                	// Math.max keeps the end-of-stream value -1 out of the running total.
	                	count += Math.max(numread, 0);
	                	// 计算进度条位置
	                	progress = (int) (((float) count / length) * 100);
	                	// 更新进度
	                	handler.sendEmptyMessage(1);
	                	// End of stream sends message 2 so install runs on the UI thread; a cancel
	                	// ends the loop through updatetag instead, sending no message 2, so
	                	// nothing is installed.
	                	if (numread <= 0) {
	                		// 下载完成
	                		handler.sendEmptyMessage(2);
	                		break;
	                	}
	                	// 写入文件
	                	fos.write(buf, 0, numread);
	                } while (!updatetag);// 点击取消停止下载
	                fos.close();
	                is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			downDialog.dismiss();
		}
	};

	private void install(){
		// Sends a download log request (code 0) before checking the file; getResult ignores its
		// reply.
		iNewQuire.way(
				ToolsUtils.getReq("http://www.news-portal.example/MobileDownApk.do",
						DemandUtils.getDownApkParams(), 
						this, this,
						0, false, null, null));
		File apkfile = new File(path, "OctWisdom.apk");
		if (!apkfile.exists()) {
			return;
		}
		// An archive that fails the check is deleted rather than offered for installation.
		if (!matchesInstalledSignature(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);

	}

	/**
	 * True only when the archive parses, has signatures, declares this app's package name, and its
	 * signature array equals the installed one element by element in the same order.
	 */
	private boolean matchesInstalledSignature(File apkfile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
}
