/*
 * Validates a user name and password, checks the network, and sends both through the shared
 * request chain with request code 201. getResult parses the JSON reply and, on code "1", stores
 * the login flag, user id and email in the preferences that ToolsUtils.isLogin reads, then closes
 * the screen. Any other reply, a parse error or a request error shows register_fail.
 */
package com.mobile.ofweek.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.resolve.means.mobile.exception.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: registers through MobileLoginOrReg.do and stays logged in as LoginActivity does.
 */
public class RegisterActivity extends BaseActivity {
	private EditText user;
	private EditText password;
	private String passWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
		user = (EditText) findViewById(R.id.reg_user);
		password = (EditText) findViewById(R.id.reg_password);
		findViewById(R.id.reg_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reg_submit) {
			String userName = user.getText().toString();
			passWord = password.getText().toString();
			// formalRegex is true for a name made only of whitespace, so an empty name and a blank
			// name both stop here with empty_mobile; the password is only checked for being empty.
			if (userName.length() == 0 || ToolsUtils.formalRegex(userName)) {
				ToastUtil.showShort(this, R.string.empty_mobile);
				return;
			} else if (passWord.length() == 0) {
				ToastUtil.showShort(this, R.string.empty_password);
				return;
			}
			if (!ToolsUtils.isNetworkAvailable(this)) {
				ToastUtil.showShort(this, R.string.donotusenetwork);
				return;
			}
			// The activity is both the result listener and the context; 201 is the code getResult
			// checks, and false is passed as shotLock.
			iNewQuire.way(ToolsUtils.getReq("http://www.news.example/MobileLoginOrReg.do",
					DemandUtils.getLoginParams(userName, passWord), this, this, 201, false, null, null));
		}
		// Every click, including the submit button's, is also passed on to BaseActivity.onClick.
		super.onClick(v);
	}

	@Override
	public void getResult(int requestCode, Object result) {
		if (requestCode == 201) {
			try {
				JSONObject json = new JSONObject((String) result);
				// Any code other than "1" falls through to the failure toast below; a missing
				// userid or email throws JSONException and ends the same way.
				if ("1".equals(json.getString("code"))) {
					SharepreferenceUtils.setParam(this, "login", true);
					SharepreferenceUtils.setParam(this, "userid", json.getString("userid"));
					SharepreferenceUtils.setParam(this, "email", json.getString("email"));
					ToastUtil.showShort(this, R.string.register_ok);
					finish();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ToastUtil.showShort(this, R.string.register_fail);
		}
	}

	@Override
	public void getError(RequestException ex, String error) {
		ToastUtil.showShort(this, R.string.register_fail);
	}
}
