/*
 * Shows the newswebview1 layout and keeps the most recently created instance in the static field
 * s.
 */
package com.mobile.ofweek.news.activity;

import android.os.Bundle;

import com.mobile.ofweek.news.R;

public class EstraryActivity extends BaseActivity {
	public static EstraryActivity s = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.newswebview1);
		super.onCreate(savedInstanceState);
		s = this;
	}

}
