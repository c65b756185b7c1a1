/*
 * Shows the app's name and its installed versionName, read from the PackageManager for this
 * package and formatted with the about_version_label string.
 */
package com.mobile.ofweek.news.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.mobile.ofweek.news.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView comes before super.onCreate here, so the views already exist when
		// BaseActivity.onCreate runs.
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.about_name)).setText(R.string.app_name);
		// If the package lookup fails, the version view keeps whatever text its layout gives it.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version_label, version));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
