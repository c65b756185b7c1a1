/*
 * A one-button guide screen whose start button writes the first-run flag and replaces itself with
 * MainTabActivity.
 */
package com.mobile.ofweek.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mobile.ofweek.news.R;

/**
 * 首次进入的引导页: records that the guide was seen, then opens the main tabs.
 */
public class NewbieActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newbie);
		findViewById(R.id.start_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// commit writes the flag synchronously, so it is stored before the main tabs start.
		getSharedPreferences("first_pref", MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		startActivity(new Intent(this, MainTabActivity.class));
		// finish removes the guide from the back stack, so BACK from the tabs does not return to
		// it.
		finish();
	}
}
