/*
 * Collects a feedback message and an optional email, checks them, and posts them to a feedback
 * endpoint together with the server path of an image the user may have uploaded first. Tapping the
 * right-hand layout hides the keyboard and slides up a photo-source panel, whose album and camera
 * buttons start a pick or capture activity. onActivityResult decodes the chosen file at a reduced
 * size with getMap, and saveBitmap recompresses and uploads it under request code 200. The reply
 * to that upload stores the server path in newpath and shows a thumbnail, and the later feedback
 * request, code 201, sends that path; its reply closes the page.
 */
package com.mobile.ofweek.news.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * 
 * @Description: <意见反馈>
 */
public class FeedBackActivity extends BaseActivity {

    private TextView click;
    private EditText edit;
    private RelativeLayout rightlayout;
    String path = null;
    public FrameLayout phototype_back;
    private EditText textView4;
    /**
     * Holds the last feedback text read in onClick.
     */
    private String message;
    /**
     * Starts empty; an empty email is allowed and skips the format check.
     */
    private String youXiang = "";
    /* 用来标识请求照相功能的activity */
    private static final int CAMERA_REQUEST_CODE = 1;

    /* 用来标识请求gallery的activity */
    private static final int IMAGE_REQUEST_CODE = 0;

    /* 用来标识请求裁剪图片后的activity */
    private static final int RESULT_REQUEST_CODE = 2;

    ImageView mUserIcon;

    // 图片命名
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    /**
     * Shows the thumbnail of the uploaded image once the upload reply reports success.
     */
    private ImageView imageView2;
    /**
     * Static, so it is shared across instances; it holds the last bitmap decoded by getMap(String,
     * int) and is recycled in onDestroy.
     */
    public static Bitmap bitmapb = null;
    /**
     * Server-side image path from the last successful upload reply; stays null until then and is
     * passed as is to the feedback request.
     */
    private String newpath;
    /**
     * Static retry flag for getMap: it is set false when a decode runs out of memory and set back
     * to true just before the retry call.
     */
    public static boolean tag = true;
    /**
     * Counts out-of-memory failures since the last clear, with one entry per failure; getMap uses
     * its size to raise the retry sample size.
     */
    private List<String> inSampleSize;
    /**
     * Local path of the JPEG written by saveBitmap; getResult decodes the thumbnail from it.
     */
    private String npath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        inSampleSize = new ArrayList<String>();
        inSampleSize.clear();
        rightlayout = (RelativeLayout) this.findViewById(R.id.rightlayout);
        rightlayout.setOnClickListener(this);
        click = (TextView) this.findViewById(R.id.click);
        click.setOnClickListener(this);
        edit = (EditText) this.findViewById(R.id.edit);
        textView4 = (EditText) this.findViewById(R.id.textView4);
        edit = (EditText) this.findViewById(R.id.edit);
        textView4 = (EditText) this.findViewById(R.id.textView4);

        imageView2 = (ImageView) findViewById(R.id.imageView2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.click:
            message = edit.getText().toString(); // 反馈内容
            youXiang = textView4.getText().toString(); // 邮箱
            int length = message.length();
            // An empty message, or one that ToolsUtils.formalRegex flags, is rejected before the
            // length checks, so the accepted range is 5 to 500 characters inclusive: 4 characters
            // fail and 5 pass.
            if (length == 0 || ToolsUtils.formalRegex(message)) {
                ToastUtil.showShort(FeedBackActivity.this, R.string.ofweektext6);
              
                return;
            } else if (length < 5) {
                ToastUtil.showShort(FeedBackActivity.this, R.string.ofweektext7);
               
                return;
            } else if (length > 500) {
                ToastUtil.showShort(FeedBackActivity.this, R.string.ofweektext8);
              
                return;
            } else if(!"".equals(youXiang) && !isEmail(youXiang)){
                ToastUtil.showShort(FeedBackActivity.this, R.string.ofweektext9);
                return;
            }
            // newpath is null here when no upload has succeeded, so the feedback request is then
            // sent without an image path.
            toData(message, youXiang, newpath);

            break;
        case R.id.rightlayout:
            // 隐藏软键盘的
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // caught so the photo panel still opens.
            try {
                im.hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
                im.isActive(); // 是否活动
            } catch (Exception e) {

                e.printStackTrace();
            }
            onUserPhoto();
            break;
        case R.id.btn_album:
            xiangCe();
            break;
        case R.id.btn_photo:
            paiZhao();
            break;
        case R.id.phototype_back:
        case R.id.btn_cancel:
            onPhotoTypeCancel();
            break;
        default:
            break;
        }
        // The early returns in the validation branch skip this call.
        super.onClick(v);
    }

    /**
     * \意见反馈网络请求里面的接口
     * 
     * @param message
     * @param youXiang
     */
    private void toData(String message, String youXiang, String paths) {
        // Request code 201 routes the reply to the branch of getResult that shows a toast and
        // closes the page.
        iNewQuire.way(ToolsUtils.getReq("http://www.news.example/MobileFeedback.do", DemandUtils
            .getFeedBackParams(692007, message, paths, youXiang), this, this, 201, false, null, null));
    }

    /*
     * (non-Javadoc)相册的点击事件
     */
    private void xiangCe() {
        // Starts the panel's slide-out before the picker opens.
        onPhotoTypeCancel();
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);

    }

    /*
     * (non-Javadoc)相机的点击事件 拍摄照片上传
     */
    private void paiZhao() {
        onPhotoTypeCancel();
        Intent intentFromCapture = new Intent(
            MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {

            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                .fromFile(new File(Environment
                    .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);

    }

    /*
     * (non Javadoc)上传头像的默认白色选项卡弹窗
     */
    private void onUserPhoto() {
        // Slides the panel in and shows the phototype_back backdrop; the listener does nothing.
        LinearLayout phototype = (LinearLayout) findViewById(R.id.phototype_view);

        Animation animation = AnimationUtils.loadAnimation(this,
            R.anim.push_up_in);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        phototype.startAnimation(animation);
        phototype_back = (FrameLayout) findViewById(R.id.phototype_back);
        // onKeyDown reads this view's visibility to decide whether Back closes the panel or the
        // page.
        phototype_back.setVisibility(View.VISIBLE);
    }

    /*
     * (non Javadoc)上传头像的选项卡的消失
     */
    private void onPhotoTypeCancel() {

        LinearLayout phototype = (LinearLayout) findViewById(R.id.phototype_view);
        Animation animation = AnimationUtils.loadAnimation(this,
            R.anim.push_up_out);
        // The backdrop is hidden only when the slide-out ends, so it stays visible while the
        // animation runs.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                phototype_back = (FrameLayout) findViewById(R.id.phototype_back);
                phototype_back.setVisibility(View.GONE);
            }
        });
        phototype.startAnimation(animation);
    }

    /*
     * 返回键：选项卡显示时关闭选项卡，否则关闭页面
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {

        // Back closes the photo panel while its backdrop is visible; otherwise it finishes the
        // activity.
        if (i == KeyEvent.KEYCODE_BACK) {
            if (phototype_back != null
                && phototype_back.getVisibility() == View.VISIBLE) {
                onPhotoTypeCancel();
            } else {
                this.finish();
            }
        }
        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 70 to oct_head.jpg on external storage, then copies it
     * into the app's "userhead/" directory and compresses it with ToolsUtils.comp. It decodes the
     * result and starts an upload with request code 200. It returns that decoded bitmap, or null
     * when the input is null (a toast is shown) or writing fails.
     */
    public Bitmap saveBitmap(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory()
            + "/oct_head.jpg");

        Bitmap bit = null;
        if (bitmap == null) {
            ToastUtil.showShort(this, R.string.ofweektext13);
            return bit;
        }
        try {
        	//FileOutputStream 文件输出流
            FileOutputStream fos = new FileOutputStream(file);
            // When compress returns false, no upload starts and null is returned.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)) {
                fos.flush();
                fos.close();
                // 原图不显示直接上传服务器
                npath = file.getPath(); // 得到路径
                // 得到本地图片的真实路径
                String nativePath = ToolsUtils.copyFileToDirectry(npath, ToolsUtils.getStorageDirectory(FeedBackActivity.this, "userhead/"));
                // 通过得到的路径获取压缩的图片，注意，调用系统的方法返回的ContentProvider类型的路径不能够进行压缩
                String path = ToolsUtils.comp(ToolsUtils.getStorageDirectory(FeedBackActivity.this, "userhead/"), nativePath); // 得到瑟路径
                // 得到Bitmap格式的图片
                bit = BitmapFactory.decodeFile(path);
                //  上传到服务器
                iNewQuire.way(ToolsUtils.getReq("http://www.news.example/MobileFileUploadInterface.do", DemandUtils
                    .getDocumentRarams(path), FeedBackActivity.this, FeedBackActivity.this, 200, false, null, null));

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bit;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result except a cancellation is handled.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
            case IMAGE_REQUEST_CODE: // gallery

                // 直接进行图片的压缩上传给服务器
                String imgPath = null;
                try {  
                    // Resolves the picked content URI to a file path through the DATA column. If
                    // the query throws, imgPath stays null, getMap returns null, and saveBitmap
                    // only shows a toast.
                    Cursor cursor = this.getContentResolver().query(  
                            data.getData(),  
                            new String[] { MediaStore.Images.Media.DATA },  
                            null,  
                            null,  
                            null);  
                    cursor.moveToFirst();  
                       
                    imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)); // 图片文件路径  
                    cursor.close();
                } catch (Exception e) {  
                    e.printStackTrace();
                }

                // A sizes value of 1 asks getMap to derive the sample size from the screen width.
                saveBitmap(getMap(imgPath,1));

                break;
            case CAMERA_REQUEST_CODE: // camera
                if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                    File tempFile = new File(
                        Environment.getExternalStorageDirectory() + "/"
                            + IMAGE_FILE_NAME);
                    // 直接上传到服务器的代码
                    saveBitmap(getMap(tempFile.toString(), 1));
                } else {
                    ToastUtil.showShort(this, R.string.ofweektext10);
                }

                break;
            // Result of the crop started by startPhotoZoom; the cropped bitmap arrives inline in
            // the "data" extra.
            case RESULT_REQUEST_CODE: // 结果
                if (data != null) {
                    try {
                        getImageToView(data); // 把图片显示在ImageView上
                    } catch (IOException e) {

                        e.printStackTrace();
                    }

                }
                break;
            }
        }

    }

    /**
     * 
     * 裁剪图片方法实现
     * 
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square crop scaled to 320 by 320. The bitmap comes
        // back inline because of return-data, and the result is handled under RESULT_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /** 按屏幕宽度压缩读取图片，内存溢出时加大采样率重新读取 */
    public Bitmap getMap(String srcPath, int sizes) {
    	// BitmapFactory.Options图片选项
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，表示只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // Cleared first so that the early exits for a null or missing path return null.
        bitmapb = null;
        FileInputStream in;
        if (srcPath == null) {
        	return bitmapb;
        }
        File file = new File(srcPath);
        int be = 1; // 压缩因子
        if (!file.exists()){
        	return bitmapb;
        }

        try {
            in = new FileInputStream(file);
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeStream(in, null, newOpts);
            in.close();
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            WindowManager temp = this.getWindowManager();
            Display mDisplay = temp.getDefaultDisplay(); // 屏幕默认的总宽高，
            int width = mDisplay.getWidth();
            int height = mDisplay.getHeight();
            // inJustDecodeBounds必须为false，否则后面会报错
            newOpts.inJustDecodeBounds = false;
            // Integer ratio of image width to screen width: a 3000 px image on a 1080 px screen
            // gives 2. An image narrower than the screen gives 0, which the decoder treats as 1.
            be = w / width; // 得到压缩因子

            // Any value other than 1, as passed by a retry, is used directly as the sample size.
            if (sizes == 1) {
                newOpts.inSampleSize = be;
            } else {
                newOpts.inSampleSize = sizes;
            }
            bitmapb = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回的bitmap为原来图片属性的压缩大小
            if (bitmapb != null) {
                 return bitmapb;
            } else {
                // A null result without an exception is retried only if an earlier out-of-memory
                // error left tag false.
                Bitmap retried = null;
                if (!tag) {
                    tag = true;
                    retried = getMap(srcPath, inSampleSize.size() * 2 + be);
                }
                inSampleSize.clear();
                return retried;
                
            }
        } catch (OutOfMemoryError e) {  //处理拍照图片分辨率比较高情况下的内存溢出，然后递归循环
            inSampleSize.add("2");
            tag = false;
        } catch (IOException e) {

            e.printStackTrace();
        }

        Bitmap retried = null;
        if (!tag) { 
            tag = true;
            retried = getMap(srcPath, inSampleSize.size() * 2 + be);
        }

        // Each level clears the counter on the way out, so the next independent call starts from
        // zero.
        inSampleSize.clear();
        return retried;
    }

    /**
     * 
     * save Bitmap to custom path.
     * 
     * @param data
     */
    private void getImageToView(Intent data) throws IOException {
        // The cropped bitmap is in the "data" extra; saveBitmap uploads it, and a second upload
        // request is then sent with newpath if storage is mounted.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            //上传了图片
            Bitmap sb = saveBitmap(photo);

            if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) && photo != null) {

                iNewQuire.way(ToolsUtils.getReq("http://www.news.example/MobileFileUploadInterface.do", DemandUtils
                    .getDocumentRarams(newpath), this, FeedBackActivity.this, 200, false, null, null));
            }
        } else {
            // A crop result without extras shows a toast and uploads nothing.
            ToastUtil.showShort(FeedBackActivity.this, R.string.ofweektext10);

        }

    }

    @Override
    public void getResult(int requessCode, Object result) {
        String strresult = (String) result;
        switch (requessCode) {
        case 200:
            String codes = null;
            String imgpath = null;
            try {
                // If parsing fails, codes stays null and the reply is treated as a failed upload.
                codes = new JSONObject(strresult).getString("code");
                imgpath = new JSONObject(strresult).getString("imgpath");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            if ("1".equals(codes)) {
                newpath = imgpath;
                // The thumbnail comes from the local file saved by saveBitmap, decoded at about
                // 200 px tall.
                imageView2.setImageBitmap(getMap(npath));
                ToastUtil.showShort(FeedBackActivity.this, R.string.ofweektext12);
            } else {
                ToastUtil.showShort(FeedBackActivity.this, R.string.ofweektext13);

            }
            break;
        case 201:
            // Any reply to the feedback request shows a toast and closes the page, whatever its
            // content.
            ToastUtil.showShort(FeedBackActivity.this, R.string.ofweektext11);
            this.finish();
            break;

        }
        super.getResult(requessCode, result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmapb is static, so this recycles whatever bitmap getMap last decoded for any
        // instance.
        if (bitmapb!= null && !bitmapb.isRecycled()) {
            bitmapb.recycle();
            bitmapb = null;
        }
        System.gc();
    }

    public Bitmap getMap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; // 为true,则解码器返回空(不获取图片),但可获取图片资源的宽和高
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false; // 解码获取图片

        float height = (float) 200; // 设置显示图片的高度
        // 缩放比计算,按照高度比,取整
        int be = (int) (opts.outHeight / height);

        if (be <= 0) {
            be = 1;
        }

        opts.inSampleSize = be;
        return BitmapFactory.decodeFile(path, opts); // 根据缩放比获得读取图片
    }
    /**
     * 判断是否是邮箱
     * @param strEmail 输入的邮箱
     */
    public  boolean isEmail(String strEmail) {
        boolean bl = false;
        // A null or empty string returns false.
        if (strEmail != null && !"".equals(strEmail)) {
             String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
             Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
             bl = m.matches();
        }
         return bl;
   }
}
