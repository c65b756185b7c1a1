/*
 * Reads a username and password, checks them, and posts a login request under code 201. A reply
 * with code "1" saves the login flag, userid and email to shared preferences and closes the page.
 * Any other code, an unparsable reply or a request error clears the login flag, dismisses the
 * progress dialog and shows a toast. A register button opens RegisterActivity. The back view, when
 * the page was opened with an "id" extra, first reopens TemporaryActivity and
 * DetailedWebViewActivity for that id, then finishes this page and EstraryActivity.s if it is set.
 */
package com.mobile.ofweek.news.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.resolve.means.mobile.exception.RequestException;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 * 
 * @Description:
 * <登录界面>
 */
public class LoginActivity extends BaseActivity {
    private EditText textView4;
    private RelativeLayout button1;
    private EditText textView2;
    private TextView textView6;
    private final  static  long DEFAULT_LONG_FLAG=1L;
   private  String userName=null;
   private  String passWord=null;
   private  String id=null;    
   private static final int LOGIN_REQUEST_CODE=1001;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       setContentView(R.layout.activity_loginone);
        super.onCreate(savedInstanceState);
         init();
    }

    private void init() {
        // Null when the page is started without an "id" extra; it decides what the back view does.
        id = this.getIntent().getStringExtra("id");
       
        textView2 = (EditText) this.findViewById(R.id.textView2);
        textView4 = (EditText) this.findViewById(R.id.textView4);
        textView6 = (TextView) this.findViewById(R.id.textView6);
        textView6.setOnClickListener(this);
        
        button1 = (RelativeLayout)this.findViewById(R.id.button1);
        button1.setOnClickListener(this);
        
    }

    /*
     * (non Javadoc)点击事件的监听
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD )
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.textView6:
            //登陆界面的点击登陆
            userName = textView2.getText().toString();
            passWord = textView4.getText().toString();
            
            int length = userName.length();
            if (length == 0){
               
                ToastUtil.showShort(this, R.string.empty_mobile);
                return;
            } else if(ToolsUtils.formalRegex(userName)){
                ToastUtil.showShort(this, R.string.empty_mobile);
                return;
            } else if (passWord.length() == 0){
              
                ToastUtil.showShort(this, R.string.empty_password);
                return;
            }
            // Checked before the dialog is shown, so no dialog is left open when no request is
            // sent.
            if (!ToolsUtils.isNetworkAvailable(LoginActivity.this)) {
                ToastUtil.showShort(this, R.string.donotusenetwork);
                return;
            }
            ((TextView)progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText(R.string.ofweektext14);
            progressDialog.show();
            
            
            iNewQuire.way(ToolsUtils.getReq("http://www.news.example/MobileLoginOrReg.do", DemandUtils
                .getLoginParams(userName,passWord), this, this, 201,false,null,null));
           
            break;
        case R.id.button1:
            //登录界面的点击注册
            Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(i);
            break;
       case R.id.back:
    	   // DetailedWebViewActivity is started after TemporaryActivity, so it ends up on top and
    	   // receives the saved id.
    	   if(id!=null){
    		   //快速反馈
    		   Intent i1 = new Intent(this, TemporaryActivity.class);
    		   this.startActivity(i1);
    		   Intent ie = new Intent(this,DetailedWebViewActivity.class);
    		   ie.putExtra("id", id); 
    		   this.startActivity(ie);
    	   }
    	   
    	   this.finish();
    	   // Static reference to another activity, closed together with this one when it is set.
    	   if(EstraryActivity.s!=null){
    		   EstraryActivity.s.finish();
    	   }
    	   
    	   break;
        default:
            break;
        }
        super.onClick(v);
    }

    /*
     * (non-Javadoc)登录的数据接收
     */
    @Override
    public void getResult(int requessCode, Object result) {
        String strresult = (String) result;

        switch (requessCode) {
        case 201:
            try {
                String code = new JSONObject(strresult).getString("code");
                if ("1".equals(code)) {
                    // 成功
                    String userid = new JSONObject(strresult).getString("userid");
                    String email = new JSONObject(strresult).getString("email");
                    ToastUtil.showShort(LoginActivity.this, R.string.ofweektext15);
                    progressDialog.dismiss();
                    SharepreferenceUtils.setParam(this, "login", true);
                    SharepreferenceUtils.setParam(this, "userid", userid);
                    SharepreferenceUtils.setParam(this, "email", email);
                    finish();
                } else {
                    //登录的时候缕一次 
                    progressDialog.dismiss();
                    SharepreferenceUtils.setParam(this, "login", false);
                    ToastUtil.showShort(LoginActivity.this, R.string.ofweektext16);

                }
            } catch (JSONException e) {
                loginfalse();
                e.printStackTrace();
            }
            

            break;
        }
        super.getResult(requessCode, result);
    }

    @Override
    public void getError(RequestException ex, String error) {
        loginfalse();
    }

    /**
     * 封装登录失败
     */
    private void loginfalse() {
        //如果失败了 的话
        SharepreferenceUtils.setParam(this, "login", false);
        progressDialog.dismiss();
        ToastUtil.showShort(LoginActivity.this, R.string.ofweektext17);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
