/*
 * Lets the user edit a prefilled Weibo post and send it. init reads the ShareInfo extra, prefills
 * the text box and registers the screen in the static self field. Tapping the send layout copies
 * the edited text back into the ShareInfo and hands it to a new SinaActivity, whose callbacks
 * later use self to close this screen.
 */
package com.mobile.ofweek.news.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.domain.ShareInfo;

public class SinaActivityT extends BaseActivity {

	private ShareInfo shareInfo = null;
	private RelativeLayout rightlayout;
	private LinearLayout linearLayout;
	private ProgressBar progressBar;
	private EditText editText;
    public static boolean tag = true;
    /**
     * Set in init so that SinaActivity's share callbacks can finish this screen; it keeps pointing
     * at the last created instance.
     */
    public static SinaActivityT self = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sina);
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		self = this;
		shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Hidden until a share starts; it is shown again only on a send tap.
		progressBar.setVisibility(View.GONE);
		linearLayout.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.editText);
		
		if(shareInfo!=null){
			editText.setText(getResources().getString(R.string.ofweektext38)+shareInfo.getSubTitle()+getResources().getString(R.string.ofweektext39));
		}
		
		// Moves the cursor after the prefilled text so that typing appends to it.
		editText.setSelection(editText.getText().length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.linearLayout://分享新浪
			progressBar.setVisibility(View.VISIBLE);
			String message=editText.getText().toString();
			if (shareInfo!=null) {
				// Overwrites the subtitle because SinaActivity.init builds the post from
				// getSubTitle and not from its message argument.
				shareInfo.setSubTitle(message);
				 SinaActivity sinaActivity = new SinaActivity(SinaActivityT.this, "1", "",getResources().getString(R.string.ofweektext36),shareInfo);
                 sinaActivity.init();
			}
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception here, including the case where no view holds focus, is printed and
            // ignored, so the click still reaches super.onClick.
            try {
				imm.hideSoftInputFromWindow(
					getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		}
		// Every click, matched or not, is also passed on to the base class handler.
		super.onClick(v);
	}

}
