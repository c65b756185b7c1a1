/*
 * Screen that shows one article's detail page in a WebView and lets the user favourite it.
 * onCreate reads the article id and, for a logged-in user, the stored email. initfirst then either
 * loads the page and asks the server for the favourite state under request code 107, or, offline,
 * shows an error layout with a retry button. The field id links the favourite flow: getResult
 * fills it from codes 107 and 2 and clears it on 0, and the clicklayout handler uses it to choose
 * between adding and removing. The back key and back button walk the WebView history before
 * closing the screen.
 */
package com.mobile.ofweek.news.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description 展会新闻详情
 */
public class ActivityDetailedActivity extends BaseActivity {
    private RelativeLayout clicklayout;
    TextView headtext;
    private ImageView imageButton3;
    private RelativeLayout errorLayout;
    private RelativeLayout contentLayout;
    WebView webView;
    private RelativeLayout botton;
    private String aID = "";// 文章id
    private String userId = "";// 邮箱ID或手机号
    /**
     * null means not favourited. Otherwise it holds the store id used to remove the favourite.
     */
    private String id = null;
    private RelativeLayout bottonrigth;
    /**
     * Extra from the launching Intent; the literal value "idd" makes the back button open
     * MainTabActivity instead of stepping back.
     */
    private String idd = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activitywebview);
        super.onCreate(savedInstanceState);
        if (ToolsUtils.isLogin(this)) {
            // Stays empty when not logged in, so the favourite-state query then sends an empty
            // user.
            userId = (String) SharepreferenceUtils.getParam(this, "email", "");
        }
        idd = getIntent().getStringExtra("idd");
        aID = this.getIntent().getStringExtra("id");
        webView = (WebView)findViewById(R.id.webView1);
        initfirst();
    }
    /**
     * Called from onCreate and again from the retry button, so every view lookup and listener is
     * redone on each retry.
     */
    private void initfirst() {
        imageButton3 = (ImageView) findViewById(R.id.imageButton3);
        contentLayout = (RelativeLayout) findViewById(R.id.lay1);
        errorLayout = (RelativeLayout) findViewById(R.id.lay2);
        clicklayout = (RelativeLayout) findViewById(R.id.clicklayout);
        clicklayout.setOnClickListener(this);
        boolean result = ToolsUtils
                .isNetworkAvailable(ActivityDetailedActivity.this);
        if (result) {
            contentLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            // Request code 107 routes the answer to the storeId branch of getResult, which sets
            // the favourite icon and id.
            iNewQuire.way(ToolsUtils
                            .getReq("http://www.news-portal.example/MobileInfoQuery.do",
                                    DemandUtils.getNewsOtherParams("2", aID, userId),
                                    this, this, 107, false, null, null));
            // The article id is URI-encoded so characters such as & or spaces cannot break the
            // query string.
            String url = "http://www.news-portal.example/MobileSenimarDetail.do?id=" + Uri.encode(aID) + "&productType=692007";
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // JavaScript is enabled for the page, while file access is off, so the page cannot
            // read local files through file URLs.
            webSettings.setAllowFileAccess(false);
            webView.loadUrl(url);
            // Stored preference: "0" gives SMALLER, "1" or an unset value (default "1") gives
            // NORMAL, and any other string, such as "2", gives LARGER.
            String textsize = (String) SharepreferenceUtils.getParam(ActivityDetailedActivity.this, "textsize", "1");
            if (textsize.equals("0")) {
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            } else if (textsize.equals("1")) {
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            } else {
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description,
                            failingUrl);
                }

                // Every branch returns true and keeps navigation inside this WebView: one fixed
                // address is dropped without loading, links containing tel: open the dialer, and
                // all others are loaded here by view.loadUrl.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.equals("http://m.ctrip.com/wap/")) {
                        return true;// 处理完后返回true
                    } else if (url.contains("tel:")) {
                        // ACTION_DIAL only fills the number into the dialer, so no call permission
                        // is needed.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        ActivityDetailedActivity.this.startActivity(intent);
                        return true;// 处理完后返回true
                    } else if ("http://www.news-portal.example/404.shtml".equals(url)) {

                    }
                    view.loadUrl(url);
                    return true;
                }
            });

            // 响应Javascript
            webView.setWebChromeClient(new WebChromeClient());

        } else {
            // Offline path: the content is hidden, and the retry button reruns initfirst, which
            // checks the network again.
            errorLayout.setVisibility(View.VISIBLE);
            botton = (RelativeLayout) findViewById(R.id.botton);
            botton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initfirst();
                }
            });
            contentLayout.setVisibility(View.GONE);
            // The network is checked again to pick the toast: no connection gives nowi, otherwise
            // ofweektext5 is shown.
            boolean t = ToolsUtils.isNetworkAvailable(this);
            if (t == false) {
                ToastUtil.showShort(this, R.string.nowi);
            } else {
                ToastUtil.showShort(this, R.string.ofweektext5);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back steps through the page history first and closes the screen only when there is no
        // history left; returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的是回退键

            if (webView.canGoBack())

                webView.goBack();// 返回上一页面
            else
                this.finish();

            return true;

        }
        return super.onKeyDown(keyCode, event);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                // When opened with idd set to "idd", MainTabActivity is started in a new task and
                // this screen closes, instead of returning to the previous screen.
                if ("idd".equals(idd)) {
                    Intent i = new Intent(this, MainTabActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    this.finish();
                    break;
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        // When the URL reported after goBack is one of the two 404 addresses,
                        // TemporaryActivity.s (if set) and this screen are closed instead of
                        // staying on that page.
                        String re = webView.getUrl();
                        if ("http://www.news-portal.example/404.do".equals(re)
                                | "http://www.news-portal.example/404.shtml".equals(re)) {
                            if (TemporaryActivity.s != null) {
                                TemporaryActivity.s.finish();
                            }
                            this.finish();
                        }
                        break;
                    } else {
                        // With no history left, the screen closes along with TemporaryActivity.s
                        // when that static reference is set.
                        if (TemporaryActivity.s != null) {
                            TemporaryActivity.s.finish();
                        }
                        this.finish();
                    }
                }
                if (TemporaryActivity.s != null) {
                    TemporaryActivity.s.finish();
                }
                this.finish();
                break;
            case R.id.clicklayout: // 收藏
                // id null means the article is not yet favourited: an anonymous user is sent to
                // LoginActivity, and a logged-in one posts an add request with code 2, carrying
                // the article id, user and "2".
                if (id == null) {
                    if (!ToolsUtils.isLogin(this)) {
                        Intent ia1 = new Intent(this, LoginActivity.class);
                        startActivity(ia1);
                    } else {
                        // 登录可能发生在本页打开之后, 重新读取
                        userId = (String) SharepreferenceUtils.getParam(this, "email", "");
                        iNewQuire.way(ToolsUtils
                                .getReq("http://www.news-portal.example/MobileFavourite.do",
                                        DemandUtils.getFavouriteParams(aID, userId, "2"),
                                        this, this,
                                        2, false, null, null));
                    }
                } else {
                    // Already favourited: the stored id alone identifies the entry to remove, and
                    // the answer comes back under code 0.
                    iNewQuire
                            .way(ToolsUtils
                                    .getReq("http://www.news-portal.example/MobileFavourite.do",
                                            DemandUtils.getFavouriteParams(id),
                                            this, this,
                                            0, false, null, null));
                }
                break;
            case R.id.bottonrigth: // 评论
                Intent i = new Intent(this, AllCommentWebViewActivity.class);
                startActivity(i);

                break;
            default:
                break;

        }
    }


    @Override
    public void getResult(int requestCode, Object data) {
        // Every response is treated as a JSON string; a parse failure is only printed, leaving id
        // and the icon unchanged.
        String obj = (String) data;

        String re;
        switch (requestCode) {
            case 2:
                try {
                    String resultCode = new JSONObject(obj)
                            .getString("resultCode");
                    // Add succeeded: the filled icon is shown and the returned id is kept, so the
                    // next click removes this entry.
                    if ("OK".equals(resultCode)) {
                        imageButton3
                                .setBackgroundResource(R.drawable.t_yishouchang);
                        id = new JSONObject(obj).getString("id");
                        ToastUtil.showShort(ActivityDetailedActivity.this,
                                R.string.ofweektext1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 107:
                try {
                    // An empty storeId means not favourited: "" sets id to null and shows the
                    // outline icon, while any other value, say "57", becomes id and shows the
                    // filled icon.
                    re = new JSONObject(obj).getString("storeId");
                    if ("".equals(re)) {
                        id = null;
                        imageButton3
                                .setBackgroundResource(R.drawable.t_shouchang);
                    } else {
                        id = re;
                        imageButton3
                                .setBackgroundResource(R.drawable.t_yishouchang);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 0:
                try {
                    String resultCode = new JSONObject(obj)
                            .getString("resultCode");
                    // Remove succeeded: the outline icon returns and id is cleared, so the next
                    // click adds the favourite again.
                    if ("OK".equals(resultCode)) {
                        imageButton3
                                .setBackgroundResource(R.drawable.t_shouchang);

                        ToastUtil.showShort(ActivityDetailedActivity.this,
                                R.string.ofweektext2);
                        id = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Passed on to BaseActivity after the local handling, for every request code.
        super.getResult(requestCode, data);
    }

}
