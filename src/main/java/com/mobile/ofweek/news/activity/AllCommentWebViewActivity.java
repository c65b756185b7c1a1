/*
 * Hosts a web page listing every comment on one article (the article id comes from the intent
 * extra "id") and drives the native bar around it, which handles back navigation, opening the
 * reply screen, posting a comment and adding or removing a favourite. Clicks and the page's own
 * script calls through the "jscontrol" bridge lead into go, setRequest and the button handlers,
 * and these send requests through iNewQuire. Replies arrive in getResult, keyed by request code,
 * where they update the favourite icon, the stored favourite id and the comment box. The favourite
 * id in the id field is shared by the click handler and getResult: null means not favourited, and
 * a value is the record to delete. The static tag flag lets other screens ask for one reload the
 * next time this screen resumes.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.JavascriptListener;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部评论.
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class AllCommentWebViewActivity extends BaseActivity {
	/**
	 * 判断全局刷新.
	 */
	public static boolean tag=true;
	/** 收藏ID. */
	private String id = null;
	/** 评论框界面. */
	private RelativeLayout commentInputLayout;
	/** 软键盘. */
	private InputMethodManager inputMethodManager;
	/** 导航栏. */
	private RelativeLayout bottonlayout;
	/** 导航栏的评论点击事件. */
	private RelativeLayout bottonrigth;
	/** 点击收藏. */
	private RelativeLayout clickid;
	/** 设置&&分享. */
	private RelativeLayout bottonlayout1;
	/** 评论&&收藏&&轩辕币. */
	private TextView textView, textView11;
	/** 标题文本. */
	TextView headtext;
	/** 分享. */
	private ImageButton imageButton;
	/** 收藏. */
	private ImageButton imageButton3;
	/** 输入评论内容edittext. */
	private EditText commentEdit;
	/** 判断软件盘的变量设置. */
	private int keyHeight = 0;
	/** 屏幕高度. */
	private int screenHeight = 0;
	/** 整个webview界面. */
	private View activityRootView;
	/** .webview. */
	WebView webView;
	/** 评论发表. */
	private EditText textView1;
	/** 评论蒙版. */
	public FrameLayout phototype_back;
	/** 发表. */
	private Button button;
	/** 详情ID ,用户ID. */
	private String DetailID = "", userId = "";
	/** 评论内容. */
	private String message = "";
	/** 回复的ID. */
	private String parentId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout has to be set before super.onCreate, because BaseActivity.onCreate looks up
		// the back view right away and would find nothing if no content view existed yet.
		setContentView(R.layout.commentwebview);
		super.onCreate(savedInstanceState);
		
		// Replaces the empty handler that the base class created; only what == 1 does anything
		// here, and it opens the inline comment box for whatever parentId holds at that moment.
		handler = new BaseHandler(this){
			@Override
			protected void perform(Message msg) {
				switch (msg.what) {
				case 1:
					setRequest(parentId);
					break;
				}
			}
		};
		// The stored "email" preference serves as the user id in favourite and comment requests,
		// so it stays empty until the user logs in.
		if (ToolsUtils.isLogin(this)) {
			userId = (String) SharepreferenceUtils.getParam(this, "email", "");
		}
		Intent intent = getIntent();
		DetailID = intent.getStringExtra("id");
		String url = "http://www.ofweek.com/MobileNewsCommentDetail.do?DetailID=" + DetailID;
		// 加载相应控件.
		init1();
		webView = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = webView.getSettings();
		// Page scripts can call back into this activity through the "jscontrol" object, for
		// example to reach go(id) when a reply is chosen.
		webSettings.setJavaScriptEnabled(true);
		// 添加js监听 这样html就能调用客户端
		webView.addJavascriptInterface(new JavascriptListener(this), "jscontrol");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// Pages in this view cannot be loaded from file: URLs.
		webSettings.setAllowFileAccess(false);
		webView.loadUrl(url);
		// 在加载的前一个界面获取用户设置字体大小.
		String textsize = (String) SharepreferenceUtils.getParam(this, "textsize", "1");
		// The preference is a string code with default "1": "0" gives smaller text, "1" gives
		// normal, and any other value gives larger.
		if (textsize.equals("0")) {
			webSettings.setTextSize(WebSettings.TextSize.SMALLER);// 小
		} else if (textsize.equals("1")) {
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);// 正常大小
		} else {
			webSettings.setTextSize(WebSettings.TextSize.LARGER);// 最大
		}
		/*
		 * 整个页面进行加载，不做重写 记录用户访问的历史。 当点击链接时不会跳转的很快以需要再网上打开链接的界面就需要重写WebViewClient()
		 * 这个主要 是用来处理界面跳转的一个类
		 */
		webView.setWebViewClient(new WebViewClient() {

			/** 当web的界面加载的时候. */
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			/**
			 * 当点击连接的时候 可以进行页面跳转 url表示即将跳转的那个界面 的地址 实现类：当点击一个链接时会来到这里
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Because this always returns true, the WebView never follows a link by itself:
				// the one excluded address is ignored, tel: links open the dialer, site links load
				// here, and the rest go to another app, with a missing handler only logged.
				if (!url.equals("http://m.ctrip.com/wap/")) {
					if (url.contains("tel:")) {// 判断是否为电话号码
						Uri uri = Uri.parse(url);
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(intent);
					} else if (isSiteUrl(url)) {
						view.loadUrl(url);
					} else {
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient());
	}

	/** 判断链接是否属于本站(可在当前webview中打开). */
	private static boolean isSiteUrl(String url) {
		// A link counts as on the site only if its scheme is http or https and its host is the
		// site's domain or ends with a dot plus that domain. A host where other text is joined
		// directly to the domain is rejected. URLs with no host, such as tel: or relative ones,
		// return false.
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null) {
			return false;
		}
		scheme = scheme.toLowerCase();
		host = host.toLowerCase();
		return ("http".equals(scheme) || "https".equals(scheme))
				&& ("ofweek.com".equals(host) || host.endsWith(".ofweek.com"));
	}

	/** 加载相应空间的方法. */
	private void init1() {
		// 整个界面.
		activityRootView = findViewById(R.id.root_layout);
		// 获得屏幕高度.
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// 输入法高度(随便的一个).
		keyHeight = screenHeight / 3;
		// 评论.
		bottonrigth = (RelativeLayout) findViewById(R.id.bottonrigth);
		bottonrigth.setOnClickListener(this);
		// 评论.
		textView = (TextView) findViewById(R.id.textView);
		textView.setOnClickListener(this);
		// 导航栏
		bottonlayout = (RelativeLayout) findViewById(R.id.bottonlayout);
		bottonlayout.setOnClickListener(this);
		// 评论框
		commentInputLayout = (RelativeLayout) findViewById(R.id.aaa);
		commentEdit = (EditText) findViewById(R.id.ed);
		button = (Button) findViewById(R.id.button);
		textView11 = (TextView) findViewById(R.id.textView11);
		imageButton3 = (ImageButton) findViewById(R.id.imageButton3);
	}

	/** 以下方法是键盘相应的，当点击返回键的时候所要处理的事情. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back in the page history first and closes the screen only when there
		// is no history left. It returns true in both cases, so the system's default back handling
		// never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();// 返回前一个.
				// 获取当前页面的URL地址
				String re = webView.getUrl();
				// If stepping back lands on one of the site's two error pages, the screen closes
				// together with TmporaryActivity.s instead of showing that page.
				if ("http://www.ofweek.com/404.do".equals(re) | "http://www.ofweek.com/404.shtml".equals(re)) {
					 if(TmporaryActivity.s != null) {
			                TmporaryActivity.s.finish();
			            }
					finish();
				}
				return true;
			}
			 if(TmporaryActivity.s != null) {
	                TmporaryActivity.s.finish();
	            }
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 所要设置的方法. */
	@Override
	public void onClick(View v) {
		// Favourite, back and post buttons share this one listener and are told apart by view id.
		switch (v.getId()) {
		case R.id.back:
			if (webView.canGoBack()) {
				webView.goBack();// 返回前一个.
				// 获取当前页面的URL地址
				String re = webView.getUrl();
				if ("http://www.ofweek.com/404.do".equals(re) | "http://www.ofweek.com/404.shtml".equals(re)) {
					 if(TmporaryActivity.s != null) {
			                TmporaryActivity.s.finish();
			            }
					finish();
				}
				break;
			}else {
				 if(TmporaryActivity.s != null) {
		                TmporaryActivity.s.finish();
		            }
					finish();
			}
			 if(TmporaryActivity.s != null) {
	                TmporaryActivity.s.finish();
	            }
			finish();
			break;
		/** 设置动画蒙版的消失. */
		case R.id.phototype_back:
			onPhotoTypeCancel();
			break;
		// A null id means the article is not a favourite yet: a guest is sent to login, and a
		// logged-in user gets an add request (code 2). Otherwise a delete request for that id is
		// sent (code 0).
		case R.id.imageButton3:
			if (id == null) {
				if (!ToolsUtils.isLogin(this)) {
					Intent ia = new Intent(AllCommentWebViewActivity.this, LoginActivity.class);
					startActivity(ia);
				} else {

					iNewQuire.way(ToolsUtils.getReq("http://www.ofweek.com/MobileFavourite.do", DemandUtils.getFavouriteParams(DetailID, userId, "1"), this, this, 2, false,null,null));
				}
			} else {
				iNewQuire.way(ToolsUtils.getReq("http://www.ofweek.com/MobileFavourite.do", DemandUtils.getFavouriteParams(id), this, this, 0, false,null,null));
			}
			break;
		case R.id.bottonrigth:
			// 返回
			if (webView.canGoBack()) {
				webView.goBack();// 返回前一个.
				// 获取当前页面的URL地址
				String re = webView.getUrl();
				if ("http://www.ofweek.com/404.do".equals(re) | "http://www.ofweek.com/404.shtml".equals(re)) {
					 if(TmporaryActivity.s != null) {
			                TmporaryActivity.s.finish();
			            }
					finish();
				}
				break;
			}else {
				 if(TmporaryActivity.s != null) {
		                TmporaryActivity.s.finish();
		            }
					finish();
			}
			 if(TmporaryActivity.s != null) {
	                TmporaryActivity.s.finish();
	            }
			finish();
			break;
		// 发表评论
		case R.id.textView:
			Intent i = new Intent(this, RestoreActivity.class);
			i.putExtra("id", DetailID);
			i.putExtra("pid", parentId);
			startActivity(i);
			break;
		// Posting needs a login; without one the user is sent to LoginActivity and nothing is
		// posted.
		case R.id.button:
			if (!ToolsUtils.isLogin(this)) {
				Intent ia = new Intent(AllCommentWebViewActivity.this, LoginActivity.class);
				startActivity(ia);
			} else {
				message = commentEdit.getText().toString();
				int len = message.length();
				// Empty text, or text that ToolsUtils.formalRegex accepts, is rejected with one
				// toast; more than 500 characters gives another, so 500 passes and 501 does not.
				if (len == 0 || ToolsUtils.formalRegex(message)) {
					ToastUtil.showShort(this, R.string.ofweektext3);
				} else if (len > 500) {
					ToastUtil.showShort(this, R.string.ofweektext4);
				} else {
					// The user id is read again from preferences just before sending, because a
					// login that happened after onCreate would not have set the field.
					userId = (String) SharepreferenceUtils.getParam(this, "email", "");
					iNewQuire.way(ToolsUtils.getReq("http://www.ofweek.com/MobileCommentPing.do", DemandUtils.getFaBiaoParams(DetailID, userId, message, parentId), this, this, 106, false,null,null));
				}
			}

			break;
		}
	}

	// Keeps id as the parent for the next post, then swaps the bottom bar for the comment box and
	// puts focus and the keyboard on it.
	public void setRequest(String id) {
		parentId = id;
		textView.setFocusable(true);
		textView.setFocusableInTouchMode(true);
		textView.requestFocus();
		// 打开软键盘
		InputMethodManager inputManager = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(textView, 0);
		commentInputLayout.setVisibility(View.VISIBLE);
		bottonlayout.setVisibility(View.INVISIBLE);
		commentEdit.setFocusable(true);
		commentEdit.setFocusableInTouchMode(true);
		commentEdit.requestFocus();
	}

	/**
	 * 打开回复评论界面.
	 *
	 * @param id
	 *            the id
	 */
	public void go(String id) {
		// Keeps the parent id and then opens RestoreActivity with the article id and this parent
		// id, so the reply is written there rather than in the inline box.
		parentId = id;
		handler.sendEmptyMessage(2);
		Intent i = new Intent(this, RestoreActivity.class);
		i.putExtra("id", DetailID);
		i.putExtra("pid", parentId);
		startActivity(i);
	}

	/** 关闭蒙版的动画. */
	private void onPhotoTypeCancel() {
		// Plays the slide-out animation and hides the mask only when it ends, so the panel stays
		// visible while it leaves.
		final RelativeLayout phototype = (RelativeLayout) findViewById(R.id.phototype_view);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				phototype_back = (FrameLayout) findViewById(R.id.phototype_back);
				phototype_back.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		phototype.startAnimation(animation);
	}

	/** 点击屏幕的时候 软件盘隐藏. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 1. 隐藏输入法
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
		// space hides the keyboard and brings the bottom bar back.
		im.hideSoftInputFromWindow(commentEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		if (im.isActive()) {
			commentInputLayout.setVisibility(View.INVISIBLE);
			bottonlayout.setVisibility(View.VISIBLE);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 这个方式时动画得效果，以及动画得点击事件当动画执行完毕的的时候 蒙版也跟着出现.
	 */
	private void onUserPhoto() {
		// Unlike onPhotoTypeCancel, the mask is shown at once here, at the same moment the
		// slide-in animation starts.
		final RelativeLayout phototype = (RelativeLayout) findViewById(R.id.phototype_view);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		phototype.startAnimation(animation);
		findViewById(R.id.phototype_back).setVisibility(View.VISIBLE);
	}

	/** 用户的评论成功进行相应的刷新:激活全局刷新的判断. */
	@Override
	protected void onResume() {
		super.onResume();
		// Another screen clears tag after a change this page should show; the flag is reset before
		// reloading so that one request causes exactly one reload.
		if(!tag){
			tag=true;
			webView.reload();
		}
	}

	/** 当评论界面改变的时候. */
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// keyHeight is a third of the screen height, e.g. 640 on a 1920-pixel screen. Since both
		// values must be nonzero and bottom must exceed oldBottom by more than keyHeight, the box
		// closes only when the layout grows that much, as when the keyboard closes: from 1000 to
		// 1700 is a growth of 700, which is more than 640.
		if ((oldBottom == 0 || bottom == 0 || (oldBottom - bottom) <= keyHeight) && oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
			commentInputLayout.setVisibility(View.INVISIBLE);
			bottonlayout.setVisibility(View.VISIBLE);
		}
	}

	/** 完成数据请求后, 将返回的数据交给调用者，这里分为字符串和文件 . */
	@Override
	public void getResult(int requestCode, Object object) {
		// Every reply is treated as a String; favourite replies are parsed as JSON with a
		// resultCode field, while a post reply is compared as plain text.
		String str = (String) object;
		String resultcode;
		JSONObject jsonObject = null;
			switch (requestCode) {
				// Reply to a delete: on "OK" the icon returns to not favourited and id is cleared,
				// so the next tap sends an add again.
				case 0:
					try {
						jsonObject = new JSONObject(str);
						resultcode = jsonObject.getString("resultCode");
						if ("OK".equals(resultcode)) {
							imageButton3.setBackgroundResource(R.drawable.t_shouchang);
							ToastUtil.showShort(AllCommentWebViewActivity.this, R.string.ofweektext2);
							id = null;
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// The body "true" means the post succeeded: the page reloads, the counter on
				// DetailedWebViewActivity goes up by one, and the box is cleared and closed.
				case 106:
					// 发表评论的结果.
					if ("true".equals(str)) {
						ToastUtil.showShort(AllCommentWebViewActivity.this, R.string.commentsuccess);
						webView.reload();
						DetailedWebViewActivity.comment++;
						commentEdit.setText("");
						InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						im.hideSoftInputFromWindow(commentEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						if (im.isActive()) {
							commentInputLayout.setVisibility(View.INVISIBLE);
							bottonlayout.setVisibility(View.VISIBLE);
						}
					} else {
						ToastUtil.showShort(AllCommentWebViewActivity.this, R.string.commentfail);
					}
					break;
				// Reply to an add: on "OK" the icon shows favourited and the id the server returns
				// is kept, so the next tap deletes that record.
				case 2:
					try {
						jsonObject = new JSONObject(str);
						resultcode = jsonObject.getString("resultCode");
						if ("OK".equals(resultcode)) {
							imageButton3.setBackgroundResource(R.drawable.t_yishouchang);
							jsonObject = new JSONObject(str);
							id = jsonObject.getString("id");
							ToastUtil.showShort(AllCommentWebViewActivity.this, R.string.ofweektext1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				// Reply with the comment count and the user's favourite id; an empty storeId means
				// the article is not a favourite.
				case 107:
					try {
						jsonObject = new JSONObject(str);
						String commentCount = jsonObject.getString("commentCount");
						String storeId = jsonObject.getString("storeId");
						textView11.setText(commentCount);
						if ("".equals(storeId)) {
							id = null;
							imageButton3.setBackgroundResource(R.drawable.t_shouchang);
						} else {
							id = storeId;
							imageButton3.setBackgroundResource(R.drawable.t_yishouchang);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
		// The base implementation is called after the switch, once each reply has been handled
		// here.
		super.getResult(requestCode, object);
	}
}
