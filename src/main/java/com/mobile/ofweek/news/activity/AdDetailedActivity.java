/*
 * Opens a web page inside the app: a WebView with JavaScript enabled loads the address handed over
 * in the intent.
 */
package com.mobile.ofweek.news.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mobile.ofweek.news.R;

/**
 * 广告详情: shows the page of the "url" extra.
 */
public class AdDetailedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addetail);
		super.onCreate(savedInstanceState);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links followed from the page load in this WebView instead of
		// leaving for an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
