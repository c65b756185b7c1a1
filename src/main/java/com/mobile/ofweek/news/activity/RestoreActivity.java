/*
 * Lets a signed-in user post a comment on the item whose id arrives in the launch intent, as a
 * reply when a "pid" extra is passed. initfirst reads the intent and binds the views. A send tap
 * validates the text and sends it with request code 106, which getResult handles. onResume
 * registers the activity as a layout-change listener on the root view, so a large rise of the root
 * view's bottom edge (read as the keyboard closing) finishes the screen.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;

@TargetApi(11)
public class RestoreActivity extends BaseActivity implements View.OnLayoutChangeListener{
	private View activityRootView;
	private EditText commentEdit;
	private int screenHeight = 0;
	private int keyHeight = 0;
	private String parentId = "";
	private String DetailID = "";
	private String userId = "";
	private String message = "";
	private RelativeLayout commentInputLayout;
	private RelativeLayout dismissKeyboardLayout;
	boolean clickZhuanzhangFlag = true;
	/**
	 * Time of the last counted send tap in milliseconds; -1 means none yet, so the first tap is
	 * never throttled.
	 */
	long lastClickSend = -1L;
	private Button button;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.newrestore);
		super.onCreate(savedInstanceState);
		initfirst();
	}

	private void initfirst() {
		DetailID = getIntent().getStringExtra("id");
		parentId = getIntent().getStringExtra("pid");

		if (ToolsUtils.isLogin(this)) {
			userId = (String) SharepreferenceUtils.getParam(this, "email", "");
		}
		
		activityRootView = findViewById(R.id.root_layout);
		commentEdit = (EditText) findViewById(R.id.ed);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // Threshold that separates a keyboard change from a minor layout change: with a display
        // height of 1920 pixels, keyHeight is 640.
        keyHeight = screenHeight/3;
        button = (Button)findViewById(R.id.button);
        button.setOnClickListener(this);
        
        commentInputLayout = (RelativeLayout) findViewById(R.id.aaa);
        
        dismissKeyboardLayout = (RelativeLayout) findViewById(R.id.bbb);
        dismissKeyboardLayout.setOnClickListener(this);
        
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
			
			case R.id.button:
				// ignore repeated taps within 3 seconds
				if (lastClickSend == -1
						|| (lastClickSend != -1 && (System
								.currentTimeMillis() - lastClickSend > 3000))) {

					if (!ToolsUtils.isLogin(this)) {
						ToastUtil.showShort(this, R.string.ofweektext20);
						Intent ia1 = new Intent(this, LoginActivity.class);
						startActivity(ia1);
					}else{
						
						message = commentEdit.getText().toString();
						int target_text_num =  message.length();
						// Empty text, or text matching ToolsUtils.formalRegex, is rejected. The
						// break here leaves the switch before lastClickSend is set, so a rejected
						// tap does not start the 3-second window.
						if (target_text_num == 0||ToolsUtils.formalRegex(message)) {

							ToastUtil.showShort(this, R.string.ofweektext3);
							break;
						}else if (target_text_num  > 500) {
							
							ToastUtil.showShort(this, R.string.ofweektext4);
							break;
						} else {
							// Read again at send time because the user may have signed in through
							// LoginActivity after initfirst ran.
							userId = (String) SharepreferenceUtils.getParam(this, "email", "");
							iNewQuire.way(ToolsUtils.getReq("http://www.newsapp.example/MobileCommentPing.do",
									DemandUtils.getFaBiaoParams(DetailID,userId,message,parentId),this,this,106,false,null,null));
						}
					}
				}
				// Every tap that validation does not reject refreshes the timestamp, including
				// throttled ones. Taps at 0, 2000 and 4000 ms send only once, because each tap is
				// measured from the one before it.
				lastClickSend = System.currentTimeMillis();
				
				break;

			case R.id.bbb:
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				try {
					// If no view holds focus, getCurrentFocus returns null, and the resulting
					// exception is caught and printed.
					im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			default:
				
				break;
				
		}
		
	}
	

	
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			
			// Zero edges are skipped, so the first layout pass (oldBottom 0) never counts. With
			// keyHeight 640, bottom moving from 1200 to 1900 is a 700-pixel rise and finishes the
			// activity, while a drop of that size does nothing.
			if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)){
				// soft keyboard opened: nothing to do
			}else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)){
				// soft keyboard closed: leave the comment screen
				finish();
			}
			
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		activityRootView.addOnLayoutChangeListener(this);
		if(EstraryActivity.s != null) EstraryActivity.s.finish();
	}
	
	
	@Override
	public void getResult(int requestCode, Object data) {
		
		String result = (String) data;
		switch (requestCode) {
		
		case 106:
			// Only the literal reply "true" counts as success. It clears the input and sets the
			// static tag flags of DetailedWebViewActivity and AllCommentWebViewActivity to false;
			// any other reply shows the failure toast.
			if ("true".equals(result)) {
				ToastUtil.showShort(this, R.string.commentsuccess);
				DetailedWebViewActivity.tag = false;
				AllCommentWebViewActivity.tag = false;
				commentEdit.setText("");
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
					ToastUtil.showShort(this, R.string.commentfail);
			}
			break;
		}
		
		super.getResult(requestCode, data);
	}
	
}
