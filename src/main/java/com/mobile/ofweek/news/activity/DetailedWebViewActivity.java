/*
 * Shows a news article in a WebView whose address is built from the article id in the intent, and
 * wraps it with favourite, comment and share controls. onCreate reads the intent extras, then
 * initfirst either loads the page and calls init1 or shows a retry layout when offline. init1
 * wires the bottom bar and sends request 107. Its reply in getResult sets the comment count, the
 * share data and the favourite id. Requests 0, 2 and 106 come back through the same getResult to
 * toggle the favourite and confirm posted comments. The field id holds the stored favourite id and
 * decides whether the favourite button adds or removes.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.JavascriptListener;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.ShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DetailedWebViewActivity extends BaseActivity {
	/**
	 * When other code sets this to false, the next onResume resets it to true, reloads the page
	 * and queries the counts again; being static it is shared by every instance.
	 */
	public static boolean tag = true;
	// 收藏信息
	private String id = null;
	/**
	 * Comment count shown in textView11; set from the 107 reply and raised by one after each
	 * successful post in the 106 reply. Static, so every instance reads and writes the same value.
	 */
	public static int comment = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set ahead of super.onCreate, so the views already exist when the base class runs.
		setContentView(R.layout.newswebview);
		super.onCreate(savedInstanceState);

		// An idd equal to the literal "idd" makes the back button open MainTabActivity instead of
		// stepping back; DetailID is the article id sent with every request here.
		idd = getIntent().getStringExtra("idd");
		DetailID = getIntent().getStringExtra("id");
		webView = (WebView) findViewById(R.id.webView1);
		initfirst();
	}

	private ImageButton imageButton;
	private TextView textView;
	private EditText textView1;
	private RelativeLayout commentInputLayout;
	private View activityRootView;
	private InputMethodManager imm1;
	private String idd = "";
	private RelativeLayout contentLayout;
	private RelativeLayout errorLayout;
	private RelativeLayout botton;
	private RelativeLayout bottonlayout;
	private ImageView imageButton3;

	private ImageView imageButton4;
	private RelativeLayout clicklayout;
	private RelativeLayout clicklayoutwo;
	private RelativeLayout bottonrigth;
	private RelativeLayout sinalayout;
	private RelativeLayout weixinlayout;
	private RelativeLayout penlayout;
	private RelativeLayout qqlayout;
	private RelativeLayout konglayout;
	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值
	private String DetailID = "";
	private String userId = "";
	private String message = "";
	private RelativeLayout bottonlayout1;
	private RelativeLayout clickid;
	private EditText commentEdit;
	private Button button;
	TextView headtext;
	/**
	 * Id of the comment being replied to; empty for a top-level comment, set by setRequest or go
	 * and sent with each post and to RestoreActivity.
	 */
	private String parentId = "";
	WebView webView;
	/**
	 * Time in ms of the last tap on a share entry, -1 before the first tap; onClick ignores a tap
	 * that comes within 1000 ms of the previous one.
	 */
	private long lastClickSina = -1;
	private long lastClickQQ = -1;
	private long lastClickQZone = -1;
	private long lastClickWechat = -1;
	private long lastClickWechatmoments = -1;
	/**
	 * Invitation text from resources, set in init1 and passed to the QQ and QZone share helpers.
	 */
	public String yaoqing = "";
	// 用于分享内容
	private String Summery = "";// 描述、摘要
	private String SubTitle = "";// 标题副标题
	private String picturemiddlepath = "";// 图片地址
	private String HtmlPath = "";// 页面所在地址
	private String nurl = "";// 当前页面地址
	/**
	 * Built from the 107 reply, so it stays null until that reply arrives and a share tap before
	 * then passes null.
	 */
	private ShareInfo shareInfo = null;
	public FrameLayout phototype_back;
	private TextView textView11;

	/**
	 * Sets up the handler and views and, when the network is up, loads the article; otherwise it
	 * shows the error layout whose button calls initfirst again, so this runs once per retry and
	 * registers its listeners again each time.
	 */
	private void initfirst() {
		// Message 1 opens the comment input for the current parentId; every other code, including
		// the 2 sent by go, falls into the empty default branch.
		handler = new BaseHandler(this) {
			@Override
				protected void perform(Message msg) {
				switch (msg.what) {
				case 1:
					setRequest(parentId);
					break;
				default:
					break;
				}
			}
		};
		// Keeps the soft keyboard hidden when the window first gets focus; onResume sets the same
		// mode again.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		bottonlayout = (RelativeLayout) findViewById(R.id.bottonlayout);
		bottonlayout.setOnClickListener(this);
		clicklayout = (RelativeLayout) findViewById(R.id.clicklayout);
		clicklayout.setOnClickListener(this);
		clicklayoutwo = (RelativeLayout) findViewById(R.id.clicklayoutwo);
		clicklayoutwo.setOnClickListener(this);
		imageButton3 = (ImageView) findViewById(R.id.imageButton3);
		imageButton4 = (ImageView) findViewById(R.id.imageButton4);
		commentInputLayout = (RelativeLayout) findViewById(R.id.aaa);

		contentLayout = (RelativeLayout) findViewById(R.id.lay1);
		errorLayout = (RelativeLayout) findViewById(R.id.lay2);
		activityRootView = findViewById(R.id.root_layout);
		textView11 = (TextView) findViewById(R.id.textView11);
		if (ToolsUtils.isNetworkAvailable(DetailedWebViewActivity.this)) {
			contentLayout.setVisibility(RelativeLayout.VISIBLE);
			errorLayout.setVisibility(RelativeLayout.GONE);
			// Logged-out users leave userId empty, so the page and the info query are requested
			// with an empty userid.
			if (ToolsUtils.isLogin(DetailedWebViewActivity.this)) {
				userId = (String) SharepreferenceUtils.getParam(this, "email",
						"");
			}
			// Example: DetailID 123 and user a@b give
			// ...MobileNewsDetail.do?DetailID=123&userid=a@b&productType=692007.
			String url = "http://www.newsportal.example/MobileNewsDetail.do?DetailID=" + DetailID
					+ "&userid=" + userId + "&productType=692007";
			nurl = url;
			// Wires the bottom bar and sends the comment-count query before the page itself is
			// loaded.
			init1();
			WebSettings webSettings = webView.getSettings();
			// 设置JS脚本有效
			webSettings.setJavaScriptEnabled(true);
			// 添加java接口和webwindow名字做映射
			webView.addJavascriptInterface(new JavascriptListener(
					DetailedWebViewActivity.this), "jscontrol");
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings.setAllowFileAccess(false);
			webView.loadUrl(url);
			// 根据设置字体大小加载加载对应字体
			String textSize = (String) SharepreferenceUtils.getParam(this, "textsize", "1");
			if (textSize.equals("0")) {
				webSettings.setTextSize(WebSettings.TextSize.SMALLER);
			} else if (textSize.equals("1")) {
				webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			} else {
				webSettings.setTextSize(WebSettings.TextSize.LARGER);
			}

			// Handles every link the page follows; since shouldOverrideUrlLoading always returns
			// true, the WebView never loads a URL by itself and each branch below decides.
			webView.setWebViewClient(new WebViewClient() {

				@Override
					public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);
				}

				@Override
					public void onReceivedError(android.webkit.WebView view,
						int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
					// 加載錯誤
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
					// One fixed address is ignored: nothing is opened and true is still returned.
					if (!url.equals("http://m.ctrip.com/wap/")) {
						// Any URL containing tel: opens the dialer with that number instead of
						// loading.
						if (url.contains("tel:")) {
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(intent);
						} else {
							if (url.equals("http://www.newsportal.example/404.shtml")) {

							}
							Uri target = Uri.parse(url);
							// Only http or https links on the portal host stay in this WebView.
							// Anything else goes to an external app, and if none can handle it the
							// exception is logged and the tap is dropped.
							if (isPortalUrl(target)) {
								view.loadUrl(url);
							} else {
								try {
									startActivity(new Intent(Intent.ACTION_VIEW, target));
								} catch (ActivityNotFoundException e) {
									e.printStackTrace();
								}
							}
						}
					}
					return true;
				}
			});
			webView.setWebChromeClient(new WebChromeClient());
		}else {
			errorLayout.setVisibility(RelativeLayout.VISIBLE);
			botton = (RelativeLayout) findViewById(R.id.botton);
			botton.setOnClickListener(new View.OnClickListener() {
				@Override
					public void onClick(View v) {
					
					initfirst();
				}
			});
			contentLayout.setVisibility(RelativeLayout.GONE);
			// The network is checked a second time here, so the first toast shows when still
			// offline and the second only if the connection came back between the two checks.
			if (!ToolsUtils.isNetworkAvailable(this)) {
				ToastUtil.showShort(this, R.string.nowi);
			} else {
				ToastUtil.showShort(this,R.string.ofweektext5);
			}
		}
	}

	/**
	 * Matches the scheme to http or https and the host to the portal host, both ignoring case; a
	 * URL with no scheme or host gives null, which equalsIgnoreCase treats as no match, so the
	 * result is false.
	 */
	private static boolean isPortalUrl(Uri uri) {
		String scheme = uri.getScheme();
		String host = uri.getHost();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& "www.newsportal.example".equalsIgnoreCase(host);
	}

	/**
	 * Initialises ShareSDK, computes the keyboard threshold, wires the bottom bar and share
	 * entries, and asks for the stored comment count, favourite id and share data as request 107.
	 */
	private void init1() {
		ShareSDK.initSDK(this);
		yaoqing = getResources().getString(R.string.ofweektext36);
		// 获取屏幕数据
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// Example: a 1920 px tall display gives keyHeight 640, the change in a view's bottom that
		// onLayoutChange takes as the keyboard opening or closing.
		keyHeight = screenHeight / 3; // 阀值设置为屏幕高度的1/3

		bottonrigth = (RelativeLayout) findViewById(R.id.bottonrigth);
		bottonrigth.setOnClickListener(this);

		textView = (TextView) findViewById(R.id.textView);
		textView.setOnClickListener(this);

		imageButton4.setBackgroundResource(R.drawable.t_share);

		sinalayout = (RelativeLayout) findViewById(R.id.sinalayout);
		qqlayout = (RelativeLayout) findViewById(R.id.qqlayout);
		konglayout = (RelativeLayout) findViewById(R.id.konglayout);
		sinalayout.setOnClickListener(this);
		qqlayout.setOnClickListener(this);
		konglayout.setOnClickListener(this);

		button = (Button) findViewById(R.id.button);
		commentEdit = (EditText) findViewById(R.id.ed);
		// 发送请求，获取上一次的评论条数
		iNewQuire.way(ToolsUtils.getReq("http://www.newsportal.example/MobileInfoQuery.do", DemandUtils.getNewsOtherParams("1", DetailID, userId),DetailedWebViewActivity.this,this,107,false,null,null));

	}

	/**
	 * Back steps one page back in the WebView history. If the page then shown is either 404
	 * address, or there is no history, this activity and any open TemporaryActivity are finished.
	 * Every back press is consumed; other keys go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				String re = webView.getUrl();
				if ("http://www.newsportal.example/404.do".equals(re) | "http://www.newsportal.example/404.shtml".equals(re)) {
					if (TemporaryActivity.s != null) {
						TemporaryActivity.s.finish();
					}
					finish();
				}
				return true;
			} else {
				if (TemporaryActivity.s != null) {
					TemporaryActivity.s.finish();
				}
				finish();
			}
			if (TemporaryActivity.s != null) {
				TemporaryActivity.s.finish();
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Dispatches taps by view id; an id not listed here does nothing.
	 */
	@Override
		public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// When launched with idd set to "idd", back starts the main tab screen in a new task
			// and finishes this one instead of stepping back through history.
			if ("idd".equals(idd)) {
				
				Intent intent=new Intent(DetailedWebViewActivity.this, MainTabActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				break;
			} else {
				// Same rule as the hardware back key: step back, and leave if the page is now a
				// 404 address or there is no history.
				if (webView.canGoBack()) {
					webView.goBack();
					String re = webView.getUrl();
					if ("http://www.newsportal.example/404.do".equals(re)
							| "http://www.newsportal.example/404.shtml".equals(re)) {
						if (TemporaryActivity.s != null) {
							TemporaryActivity.s.finish();
						}
					
						finish();
					}
					break;
				} else {
					if (TemporaryActivity.s != null) {
						TemporaryActivity.s.finish();
					}
					finish();
				}
			}
			if (TemporaryActivity.s != null) {
				TemporaryActivity.s.finish();
			}
			finish();
			break;

		case R.id.phototype_back:
			onPhotoTypeCancel();
			break;
		// Tapping the error layout retries the whole setup.
		case R.id.lay2:
			
			initfirst();
			break;
		case R.id.clicklayout:
			// A null id means the article is not a favourite: logged-out users go to login,
			// logged-in users send request 2 to add it. A non-null id sends request 0 with that id
			// to remove it.
			if (id == null) {
				if (!ToolsUtils.isLogin(this)) {
					Intent ia1 = new Intent(DetailedWebViewActivity.this,
							LoginActivity.class);
					startActivity(ia1);
				} else {
					// read again: the user may have logged in through LoginActivity since initfirst
					userId = (String) SharepreferenceUtils.getParam(this, "email", "");
					iNewQuire.way(ToolsUtils.getReq("http://www.newsportal.example/MobileFavourite.do",DemandUtils.getFavouriteParams(DetailID,userId,"1"),DetailedWebViewActivity.this,this,2,false,null,null));
				}
			} else {
				iNewQuire.way(ToolsUtils.getReq("http://www.newsportal.example/MobileFavourite.do",DemandUtils.getFavouriteParams(id),DetailedWebViewActivity.this,this,0,false,null,null));
			}
			break;
		case R.id.bottonrigth:
			// Opens the full comment list for this article.
			jinru(DetailID);

			break;
		// Opens the reply screen for this article with the current parentId, which is empty until
		// setRequest or go sets it.
		case R.id.textView:
			Intent i = new Intent(DetailedWebViewActivity.this,
					RestoreActivity.class);
			i.putExtra("id", DetailID);
			i.putExtra("pid", parentId);
			startActivity(i);
			break;
		case R.id.button:
			if (!ToolsUtils.isLogin(this)) {
				Intent ia1 = new Intent(DetailedWebViewActivity.this,
						LoginActivity.class);
				startActivity(ia1);
			} else {

				// The text must be non-empty, must not match ToolsUtils.formalRegex and must be at
				// most 500 characters. Example: 501 characters shows the too-long toast, an empty
				// or matching text shows the other toast, and 1 to 500 valid characters send
				// request 106.
				message = commentEdit.getText().toString();
				int length = message.length();
				if (length != 0 && !ToolsUtils.formalRegex(message)) {
					if (length > 500) {
						ToastUtil.showShort(this, R.string.ofweektext4);
					} else {
						userId = (String) SharepreferenceUtils.getParam(this,"email", "");
						iNewQuire.way(ToolsUtils.getReq("http://www.newsportal.example/MobileCommentPing.do",DemandUtils.getFaBiaoParams(DetailID,userId, message, parentId),DetailedWebViewActivity.this,this,106,false,null,null));
					}

				} else {
				
					ToastUtil.showShort(this,R.string.ofweektext3);
				}
			}
			break;
		case R.id.clicklayoutwo:
			onUserPhoto();
			break;
		// 新浪微博
		case R.id.sinalayout:
			// A tap acts only when it is the first or comes more than 1000 ms after the last. The
			// time is updated even for ignored taps, so with taps at 0, 600 and 1300 ms only the
			// first opens the share screen.
			if (lastClickSina == -1 || 
				(lastClickSina != -1 && System.currentTimeMillis()	- lastClickSina > 1000)) {
				Intent is = new Intent(this, SinaActivityT.class);
				is.putExtra("shareInfo", shareInfo);
				startActivity(is);
			}
			lastClickSina =  System.currentTimeMillis();
			break;

		// Same 1000 ms tap rule, sharing through QQ with the invitation text.
		case R.id.qqlayout:
			if (lastClickQQ == -1 || 
				(lastClickQQ != -1 && System.currentTimeMillis() - lastClickQQ > 1000)) {
				QQActivity qqActivity = new QQActivity(this, "1", "", yaoqing,shareInfo);
				qqActivity.init();
			}
			lastClickQQ =  System.currentTimeMillis();
			break;
		// Same 1000 ms tap rule, sharing to QZone with the invitation text.
		case R.id.konglayout:
			if(lastClickQZone == -1 || 
				(lastClickQZone != -1 && System.currentTimeMillis()	- lastClickQZone > 1000)) {
				QZoneActivity qZoneActivity = new QZoneActivity(this, "1", "", yaoqing,shareInfo);
				qZoneActivity.init();
			}
			lastClickQZone =  System.currentTimeMillis();
			break;
		}
	}

	// 评论入口
	public void jinru(String DetailID) {
		// Starts TmporaryActivity first and then the comment list for the given article, so the
		// comment list ends up on top.
		Intent i1 = new Intent(DetailedWebViewActivity.this,TmporaryActivity.class);
		startActivity(i1);
		Intent i = new Intent(this, AllCommentWebViewActivity.class);
		i.putExtra("id", DetailID);
		startActivity(i);

	}

	/**
	 * Sets the reply target and opens the comment input. Focus and the keyboard go to textView
	 * first, then the input layout replaces the bottom bar and focus moves to commentEdit. Message
	 * 1 of the handler calls this with the current parentId.
	 */
	public void setRequest(String id) {
		parentId = id;
		textView.setFocusable(true);
		textView.setFocusableInTouchMode(true);
		textView.requestFocus();
		InputMethodManager inputManager =

		(InputMethodManager) textView.getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(textView, 0);
		commentInputLayout.setVisibility(RelativeLayout.VISIBLE);
		bottonlayout.setVisibility(RelativeLayout.INVISIBLE);
		commentEdit.setFocusable(true);
		commentEdit.setFocusableInTouchMode(true);
		commentEdit.requestFocus();
	}

	// 打开默认应答界面
	public void go(String pid) {
		// Stores the reply target and opens RestoreActivity for it; the message 2 sent to the
		// handler falls into its default branch.
		parentId = pid;
		handler.sendEmptyMessage(2);
		Intent i = new Intent(this, RestoreActivity.class);
		i.putExtra("id", DetailID);
		i.putExtra("pid", parentId);
		startActivity(i);
	}

	/**
	 * Slides phototype_view out and hides phototype_back only when the animation ends, so the
	 * backdrop stays visible while the slide plays.
	 */
	private void onPhotoTypeCancel() {
		RelativeLayout phototype = (RelativeLayout) findViewById(R.id.phototype_view);
		Animation animation = AnimationUtils.loadAnimation(
				DetailedWebViewActivity.this, R.anim.push_up_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				phototype_back = (FrameLayout) findViewById(R.id.phototype_back);
				phototype_back.setVisibility(View.GONE);
			}
		});
		phototype.startAnimation(animation);
	}

	/**
	 * Reverse of onPhotoTypeCancel: phototype_back is shown at once while phototype_view slides
	 * in.
	 */
	private void onUserPhoto() {
		RelativeLayout phototype = (RelativeLayout) findViewById(R.id.phototype_view);
		Animation animation = AnimationUtils.loadAnimation(
				DetailedWebViewActivity.this, R.anim.push_up_in);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		phototype.startAnimation(animation);
		findViewById(R.id.phototype_back).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Runs only after tag was set to false elsewhere; it resets tag first so the page and the
		// counts refresh just once per change.
		if (!tag) {
			tag = true;
			webView.reload();
			iNewQuire.way(ToolsUtils.getReq("http://www.newsportal.example/MobileInfoQuery.do",DemandUtils.getNewsOtherParams("1", DetailID, userId),DetailedWebViewActivity.this,this,107,false,null,null));
		}

	}

	/**
	 * Compares a view's new bottom with its old bottom. A drop of more than keyHeight counts as
	 * the keyboard opening and is left alone; a rise of more than keyHeight counts as it closing,
	 * and the bottom bar replaces the comment input. Zero bottoms are ignored. Example with
	 * keyHeight 640: going from 1800 to 1000 is opening, and from 1000 to 1800 is closing.
	 */
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 现在认为只要控件将Activity向上推的高度超过了1/3屏幕高，就认为软键盘弹起
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
			// 软键盘弹起，不做处理
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
			commentInputLayout.setVisibility(RelativeLayout.INVISIBLE);
			bottonlayout.setVisibility(RelativeLayout.VISIBLE);
		}
	}



	/**
	 * Handles replies by request code after casting the response to String; the base class sees
	 * every reply once the matching case has run.
	 */
	@Override
	public void getResult(int requestCode, Object response) {
		String result=(String)response;
		String code;
		switch (requestCode) {
		case 0:
			try {
				
			// Remove-favourite reply: on OK the button shows the not-stored icon and id is
			// cleared, so the next tap adds again. A missing resultCode or bad JSON is logged and
			// nothing changes.
			code=new JSONObject(result).getString("resultCode");
				if ("OK".equals(code)) {
					
					imageButton3.setBackgroundResource(R.drawable.t_shouchang);
					ToastUtil.showShort(DetailedWebViewActivity.this, R.string.ofweektext2);
					id = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 2:
			try {
				// Add-favourite reply: on OK the stored icon is shown and the returned id is kept
				// for a later removal.
				code=new JSONObject(result).getString("resultCode");
				if ("OK".equals(code)) {
					imageButton3
					.setBackgroundResource(R.drawable.t_yishouchang);
				id = new JSONObject(result).getString("id");
				ToastUtil.showShort(DetailedWebViewActivity.this,
						R.string.ofweektext1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		case 106:

			// The post reply is the plain text true on success; the count then goes up by one, the
			// field is cleared and the keyboard is asked to hide.
			if ("true".equals(result)) {
				ToastUtil.showShort(DetailedWebViewActivity.this,
						R.string.commentsuccess);
				comment++;
				textView11.setText("" + comment);
				commentEdit.setText("");
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(
						commentEdit.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// The comment input is swapped back for the bottom bar only while isActive still
				// reports true.
				if (im.isActive()) {
					commentInputLayout.setVisibility(RelativeLayout.INVISIBLE);
					bottonlayout.setVisibility(RelativeLayout.VISIBLE);
				}
			} else {
				ToastUtil.showShort(DetailedWebViewActivity.this,
						R.string.commentfail);
			}
			break;
		// 进入新闻详情之后,查询数据
		case 107:
			try {
		
			// Each key is read in turn, so a missing key throws before the later fields are set,
			// leaving the earlier ones already applied.
			String commentCount = new JSONObject(result).getString("commentCount");
			String storeId = new JSONObject(result).getString("storeId");
			comment=Integer.valueOf(commentCount);
			textView11.setText(commentCount);
			// 初始化分享的所需数据
			Summery = new JSONObject(result).getString("Summery");
			SubTitle=new JSONObject(result).getString("SubTitle");
			picturemiddlepath=new JSONObject(result).getString("picturemiddlepath");
			HtmlPath=new JSONObject(result).getString("HtmlPath");
			// Packs the page address, summary, subtitle and picture path that the share entries
			// pass on.
			shareInfo = new ShareInfo();
			shareInfo.setUrl(HtmlPath);
			shareInfo.setSummery(Summery);
			shareInfo.setSubTitle(SubTitle);
			shareInfo.setPicturemiddlepath(picturemiddlepath);
	
			// An empty storeId means not a favourite, so id becomes null and the next favourite
			// tap adds; otherwise the stored id is kept for removal.
			if(!"".equals(storeId)){
				id = storeId;
				imageButton3.setBackgroundResource(R.drawable.t_yishouchang);
			}else{
				id = null;
				imageButton3.setBackgroundResource(R.drawable.t_shouchang);
			}
			
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
		super.getResult(requestCode, response);
	}

}
