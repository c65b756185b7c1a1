/*
 * Shows the stored user id and email, and logs out when the layout2 row is tapped by clearing the
 * saved login flag, showing a toast and closing the screen.
 */
package com.mobile.ofweek.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToastUtil;

/**
 * 我的资料，可退出登录
 * 
 */
public class MyDataActivity extends BaseActivity {
	
	private RelativeLayout layout2;
	private TextView ImageView3,ImageVie33;
	private ImageView  ImageView01;
	private boolean tg=true;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mydata);
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		layout2=(RelativeLayout) findViewById(R.id.layout2);
		ImageView3=(TextView) findViewById(R.id.ImageView3);
		ImageVie33=(TextView) findViewById(R.id.ImageVie33);
		layout2.setOnClickListener(this);
		// Falls back to the literals "yonghu" and "email" when nothing is stored under these keys.
		ImageView3.setText((String) SharepreferenceUtils.getParam(this,"userid", "yonghu"));
		ImageVie33.setText((String)SharepreferenceUtils.getParam(this,"email","email"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout2:
				// progressDialog comes from BaseActivity; it is shown and dismissed around the
				// preference write.
				progressDialog.show();
				SharepreferenceUtils.setParam(this, "login", false);
				ToastUtil.showShort(this, R.string.ofweektext28);
				progressDialog.dismiss();
				finish();
			break;
		default:
			break;
		}
		// Every click, handled here or not, is also passed on to BaseActivity.
		super.onClick(v);
	}
}
