/*
 * Settings screen with profile entry, push toggle, article text size, app data clearing, feedback,
 * and an update check that can download and install an APK. init reads the installed version
 * through update() and restores the saved text size and push state. The version reply (code 201)
 * is compared with the installed versionCode; a newer one leads to DownloadApkThread. That thread
 * streams the file to external storage and reaches the UI through handler messages 1 (progress)
 * and 2 (install). install starts the installer only when the archive's signatures match the
 * running app's.
 */
package com.mobile.ofweek.news.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.DataCleanManager;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.JTMLpush;
import com.mobile.ofweek.news.common.MLpush;
import com.mobile.ofweek.news.common.PushUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.SoleMark;
import com.mobile.ofweek.news.common.Solicitant;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
	private RelativeLayout layout2,layout4,layout5,layout6,layout7,layout8;
	private ImageView ImageView01;
	private TextView textView3,ImageVie33;
	private boolean tg = true;
	/**
	 * Index 0, 1 and 2 correspond to the stored "textsize" values "0", "1" and "2".
	 */
	private final String[] mItems = {"小", "中","大"};
	private boolean tag = true;
	/**
	 * Set by the download dialog's cancel button on the UI thread and read by DownloadApkThread's
	 * loop, hence volatile.
	 */
	private volatile boolean updatetag = false;
	private ProgressBar progressBar;
    private int progress;
    private Dialog downDialog;
	/**
	 * Assigned by DownloadApkThread before it sends message 2, so install sees it set.
	 */
	private String path;
	private String userId = "";
	private int nowVer = 0;
	private String nowName;
	/**
	 * versionCode as a double; it is sent with the version check and compared with the server's
	 * info value.
	 */
	private Double nowVer1 = 1.0;


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_settings);
		super.onCreate(savedInstanceState);
		init();
		handler  = new BaseHandler(this) {
			@Override
			protected void perform(Message msg) {
				switch (msg.what) {
				case 1:
					progressBar.setProgress(progress);
					break;
				case 2:
					install();
					break;
				}
			}
		};
	}

	private void init(){
		update();
		ImageView01 = (ImageView) findViewById(R.id.ImageView01);
		ImageView01.setOnClickListener(this);
		
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		layout2.setOnClickListener(this);
		
		
		
		layout8 = (RelativeLayout) findViewById(R.id.layout8);
		layout8.setOnClickListener(this);
		
		layout4 = (RelativeLayout) findViewById(R.id.layout4);
		layout4.setOnClickListener(this);
		
		layout5 = (RelativeLayout) findViewById(R.id.layout5);
		layout5.setOnClickListener(this);
		
		layout7 = (RelativeLayout) findViewById(R.id.layout7);
		layout7.setOnClickListener(this);
		
		textView3 = (TextView) findViewById(R.id.textView3);
		ImageVie33 = (TextView) findViewById(R.id.ImageVie33);
		ImageVie33.setText("V"+nowName);
		// The saved size defaults to "1" (中); "0" shows 小, and any other value shows 大.
		String b = (String) SharepreferenceUtils.getParam(this, "textsize", "1");
		if (b.equals("0")) {
			textView3.setText(mItems[0]);
		}else if (b.equals("1")) {
			textView3.setText(mItems[1]);
		}else{
			textView3.setText(mItems[2]);
		}
		
		tag = PushManager.isPushEnabled(this);
		if (tag) {
			ImageView01.setBackgroundResource(R.drawable.sett_on);
		}else {
			ImageView01.setBackgroundResource(R.drawable.sett_off);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.layout2:
			if (!ToolsUtils.isLogin(this)) {
				Intent ia1 = new Intent(this, LoginActivity.class);
				startActivity(ia1);
			}else{
				Intent ip = new Intent(this, MyDataActivity.class);
				startActivity(ip);
			}
			break;
			
		case R.id.ImageView01:
			// Reads the live push state instead of relying on the tag field from init.
			tag = PushManager.isPushEnabled(this);
			PushUtils util = new PushUtils(this);
			MLpush push = new JTMLpush(util);
			Solicitant soli = new Solicitant(push);
			SoleMark mark = new SoleMark(this);
			// When push is on, Solicitant.t gets "2", the toggle shows off, and a log request with
			// code 101 carries the user id if logged in. Otherwise t gets "1", the toggle shows
			// on, and code 100 is sent without a user id. getResult here has no case for either
			// code.
			if (tag) {
				soli.t("2");
				ImageView01.setBackgroundResource(R.drawable.sett_off);
				if (ToolsUtils.isLogin(this)) {
					userId = (String) SharepreferenceUtils.getParam(this, "email", "");
				}
				iNewQuire.way(ToolsUtils.getReq("http://www.newsapp.example/MobileLogAdd.do",
						DemandUtils.startLogParams(2,1,userId,mark.getCombinedId()),this,this,101,false,null,null));
			}else {
				soli.t("1");
				ImageView01.setBackgroundResource(R.drawable.sett_on);
				iNewQuire.way(ToolsUtils.getReq("http://www.newsapp.example/MobileLogAdd.do",
						DemandUtils.startLogParams(3,0,null,mark.getCombinedId()),this,this,100,false,null,null));
			}
			
			break;
			
		case R.id.layout4:
			// The preselected item comes from the shown label, not from preferences: 中 gives 1,
			// and any label other than 小 or 中 gives 2.
			int a = 0;
			if ("小".equals(textView3.getText().toString())) {
				a = 0;
			}else if ("中".equals(textView3.getText().toString())) {
				a = 1;
			}else{
				a = 2;
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.ofweektext29);
			builder.setSingleChoiceItems(mItems, a,  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// The chosen index is shown and saved as the matching "textsize" string,
						// which init restores next time.
						textView3.setText(mItems[whichButton]);
						if (whichButton == 0) {
							
							SharepreferenceUtils.setParam(SettingActivity.this, "textsize", "0");
						}else if (whichButton == 1) {
							
							SharepreferenceUtils.setParam(SettingActivity.this, "textsize", "1");
						}else{
							
							SharepreferenceUtils.setParam(SettingActivity.this, "textsize", "2");
						}
						dialog.dismiss();
					}
				}
			);
			// The listener does nothing; AlertDialog dismisses itself when one of its buttons is
			// clicked.
			builder.setNegativeButton(R.string.ofweektext33, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.create().show();
			break;
			
		case R.id.layout5:
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle(R.string.ofweektext30);
			builder1.setMessage(R.string.ofweektext31);
			builder1.setPositiveButton(R.string.ofweektext32, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DataCleanManager.cleanApplicationData(SettingActivity.this, null);
					dialog.dismiss();
				}
			});
			builder1.setNeutralButton(R.string.ofweektext33, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder1.create().show();
			break;
			
		case R.id.layout7:
			
			// Request code 201 routes the reply to getResult, which decides whether to offer the
			// update.
			iNewQuire.way(ToolsUtils.getReq("http://www.newsapp.example/MobileVersionCheck.do",
					DemandUtils.getUpdateParams(String.valueOf(nowVer1)),this,this,201,false,null,null));
			break;
			
		case R.id.layout8:
			Intent i8 = new Intent(this, FeedBackActivity.class);
			startActivity(i8);
			
			break;


		default:
			break;
		}
		
		
		super.onClick(v);
	}
	
	
	@Override
	public void getResult(int requestCode, Object data) {
		String result = (String) data;
		switch (requestCode) {
		
		case 201:
			try {
				// The reply carries string fields code and info; code "1" means info holds the
				// latest version. With installed versionCode 12, nowVer1 is 12.0; info "13" parses
				// to 13.0, which is larger, so the update dialog opens, while "12" opens nothing.
				String code = new JSONObject(result).getString("code");
				String info = new JSONObject(result).getString("info");
				if ("1".equals(code)) {
					if (Double.valueOf(info) > nowVer1) {
						showNoticeDialog();
					}
				}else {
					ToastUtil.showShort(this, R.string.ofweektext34);
				}
			} catch (JSONException e) {
				// A malformed reply or a missing field is printed, and no dialog or toast appears.
				e.printStackTrace();
			}
			break;
			
		}
		super.getResult(requestCode, data);
	}


	protected Double update() {
		try {
			// If the package lookup fails, nowVer stays 0 and nowName stays null.
			nowVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			nowName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		nowVer1 = (double) nowVer;
		return nowVer1;
	}
	
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				});
		builder.setNegativeButton(R.string.soft_update_later,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog noticeDialog = builder.create();
		// Back and outside touches are ignored, so the dialog closes only through its two buttons.
		noticeDialog.setCancelable(false);
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}

	private void showDownloadDialog() {
		// Cleared before the thread starts, so a cancel from an earlier download does not stop
		// this one at once.
		updatetag = false;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.soft_updating);
		View v = LayoutInflater.from(this).inflate(R.layout.updateprogress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setNegativeButton(R.string.soft_update_cancel,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				updatetag = true;
			}
		});
		
		downDialog = builder.create();
		
		downDialog.show();
		downDialog.setCancelable(false);
		downDialog.setCanceledOnTouchOutside(false);
		downloadApk();
	}
	
	private void downloadApk(){
		
		DownloadApkThread downLoadThread = new DownloadApkThread();
		downLoadThread.start();
	}
	
    private class DownloadApkThread extends Thread
    {
        @Override
        public void run()
        {
            try 
            {
		        // Nothing is downloaded unless external storage is mounted; otherwise the thread
		        // only dismisses the dialog.
		        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		        {
		            String sdpath = Environment.getExternalStorageDirectory() + "/";
		            path = sdpath + "download";
		            URL url = new URL("http://www.newsapp.example/mobile/downapk/NewsApp.apk");
		            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		            // Requesting the identity encoding keeps the body uncompressed, so
		            // getContentLength matches the bytes actually read and the percentage stays
		            // meaningful.
		            conn.setRequestProperty("Accept-Encoding", "identity");
		            conn.connect();
		            int length = conn.getContentLength();
		            InputStream is = conn.getInputStream();

		            File file = new File(path);
		            if (!file.exists()) 
		            {
		                file.mkdir();
		            }
		            File apkFile = new File(path, "OctWisdom.apk");
		            FileOutputStream fos = new FileOutputStream(apkFile);
		            int count = 0;
		            byte buf[] = new byte[1024];
		            // copy until the stream ends or the user cancels
		            do 
		            {
		                // Each pass reads up to 1024 bytes, adds them to count and posts message
		                // 1, so the handler updates the bar on its own thread. For a
		                // 2,048,000-byte file, a count of 1,024,000 gives progress 50. Math.max
		                // keeps the final -1 from lowering count. A read of -1 posts message 2,
		                // which calls install, and ends the loop.
		                int numread = is.read(buf);
		                count += Math.max(numread, 0);
		                progress = (int) (((float) count / length) * 100);
		                handler.sendEmptyMessage(1);
		                if (numread <= 0) 
		                {
		                    handler.sendEmptyMessage(2);
		                    break;
		                }
		                fos.write(buf, 0, numread);
		            } while (!updatetag);
		            
		            fos.close();
		            is.close();
		        }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after completion, cancel, an IO failure or unmounted storage, closing the
            // progress dialog in each of those cases.
            SettingActivity.this.downDialog.dismiss();
        }
    }
    private void install()
    {
    	// Reports the download with request code 0; getResult has no case for it.
    	iNewQuire.way(ToolsUtils.getReq("http://www.newsapp.example/MobileDownApk.do",
				DemandUtils.getDownApkParams(),this,this,0,false,null,null));
        File apkfile = new File(path, "OctWisdom.apk");
        if (!apkfile.exists()) 
        {
            return;
        }
        // An APK whose signatures do not match the running app is deleted and is not offered for
        // installation.
        if (!hasSameSignature(apkfile))
        {
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The file URI and the package-archive MIME type hand the APK to the system installer;
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(i);
    }

    private boolean hasSameSignature(File apkFile)
    {
        PackageManager pm = getPackageManager();
        // Reads the archive's signatures without installing it; an unreadable archive, or one with
        // no signatures, fails the check.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0)
        {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same signatures in the same order; a failed lookup of the
            // running package also fails the check.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


	
}
