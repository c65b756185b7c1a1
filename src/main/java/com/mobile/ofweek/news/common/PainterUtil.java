/*
 * Process-wide image loader that lazily builds one Painter and uses it to put remote images into
 * views, optionally driving a circular progress bar from the load callbacks. Both setGraphic
 * overloads store the context and call init before touching the painter, and execute lets the
 * class serve as a ToolPlant by delegating to the plain overload.
 */
package com.mobile.ofweek.news.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.extract.ToolPlant;
import com.resolve.means.mobile.Painter;
import com.resolve.means.mobile.bitmap.ImageSetting;
import com.resolve.means.mobile.bitmap.callback.ImageCome;
import com.resolve.means.mobile.bitmap.callback.ImageListener;
import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;
import com.resolve.means.mobile.tool.CircleProgressBarView;

public class PainterUtil implements ToolPlant{
    private static PainterUtil instance;
    private Painter painter;
    private Context context;
    private PainterUtil(){
        painter=null;
    }
    /**
     * Double-checked lazy creation: the unlocked null test skips synchronization after the first
     * call, and the second test inside the lock stops two racing threads from both constructing an
     * instance.
     */
    public static  PainterUtil getInstant(){
        if(instance==null){
            synchronized (PainterUtil.class){
                if(instance==null){
                    instance=new PainterUtil();
                }
            }
        }
        return instance;
    }
    private final static String tag=PainterUtil.class.getSimpleName();
    public void setGraphic(Context context,View view, String url){
        this.context=context;
        init();
        painter.setGraphic(view, url);
    }
    /**
     * Builds the Painter only once, with the context stored by the first setGraphic call; later
     * contexts are recorded but do not replace it.
     */
    private void init(){
        if(painter==null){
            painter=new Painter(context);
            painter.settingImage(R.drawable.defaultmap);
            painter.setupImage(R.drawable.defaultmap);
        }
    }
    public void setGraphic(Context context,final CircleProgressBarView mProgressBar, final ImageView imageView, String url){
        this.context=context;
        init();
        // A max of 100 matches the whole-percent values computed in having.
        mProgressBar.setMax(100);
        painter.setGraphic(imageView, url, new ImageListener<View>() {
            @Override
            public void hasFinish(View view, String imageUrl, Bitmap bitmap, ImageSetting cacheType, ImageCome loadedFrom) {
                // Hides the bar and shows the decoded bitmap directly, then resets progress for
                // the next load.
                mProgressBar.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmap);
                mProgressBar.setProgress(0);
            }
            @Override
            public void hasfail(View view, String imageUrl, Drawable errorDrawable) {
                Log.e(tag, "onLoadFailed");
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
            }
            @Override
            public void having(View view, String imageUrl, ImageSetting cacheType, long total, long current) {
                super.having(view, imageUrl, cacheType, total, current);
                // Multiplying before dividing keeps precision in long arithmetic: 512 of 2048
                // bytes gives 51200 / 2048 = 25, whereas 512 / 2048 would truncate to 0; total
                // must be positive.
                int progressBarValue =(int) (100*current / total);
                mProgressBar.setProgress(progressBarValue);
            }
            @Override
            public void hasBegin(View view, String imageUrl, ImageSetting loadScheme) {
                super.hasBegin(view, imageUrl, loadScheme);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
            }
            @Override
            public void hasBef(View view, String imageUrl, ImageSetting loadScheme) {
                super.hasBef(view, imageUrl, loadScheme);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
            }
        });
    }
    /**
     * Uses only url, context and view; visitParameter and handler are ignored, so no result
     * reaches the listener.
     */
    @Override
    public void execute(String url, visitParameter visitParameter, RequestListening<String> handler, Context context, View view) {
        setGraphic(context,view,url);
    }
}
