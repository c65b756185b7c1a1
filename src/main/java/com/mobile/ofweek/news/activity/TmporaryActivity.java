package com.mobile.ofweek.news.activity;

import android.os.Bundle;

import com.mobile.ofweek.news.R;

public class TmporaryActivity extends BaseActivity {
	
	/**
	 * Points to the most recently created instance until it is destroyed.
	 */
	public static TmporaryActivity s = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.newswebview1);
		super.onCreate(savedInstanceState);
		s = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (s == this) {
			s = null;
		}
	}
	

}
