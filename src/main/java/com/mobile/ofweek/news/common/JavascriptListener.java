/*
 * Bridge object whose annotated methods a WebView's JavaScript can call; each call is forwarded to
 * the owning activity only when that activity is one of the expected types, and otherwise does
 * nothing.
 */
package com.mobile.ofweek.news.common;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.mobile.ofweek.news.activity.AllCommentWebViewActivity;
import com.mobile.ofweek.news.activity.BaseActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;

public class JavascriptListener {
    private BaseActivity activity;
    private  Toast toast;

    public JavascriptListener(BaseActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void replyhuifu(String newsData) {
        if (activity instanceof DetailedWebViewActivity) {
            ((DetailedWebViewActivity) activity).go(newsData);
        }
        if (activity instanceof AllCommentWebViewActivity) {
            ((AllCommentWebViewActivity) activity).go(newsData);
        }
    }
    /**
     * Only DetailedWebViewActivity handles this call; under any other activity the string is
     * dropped.
     */
    @JavascriptInterface
    public void entireAll(String newsData) {
        if (activity instanceof DetailedWebViewActivity) {
            ((DetailedWebViewActivity) activity).jinru(newsData);
        }
    }

}
