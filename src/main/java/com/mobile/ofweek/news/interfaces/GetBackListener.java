/*
 * RequestListening that turns one request's outcome into calls on the receiver supplied at
 * construction. Each constructor stores the context, the request code and the progress-bar flag.
 * It also stores at most one receiver: an OnActivityData, a Handler, an ActivityCall, a FanHui or
 * a CallBackListen, or none. On success or error it closes the shared progress bar when the flag
 * is set, then notifies receivers in a fixed order, skipping unset ones.
 */
package com.mobile.ofweek.news.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mobile.ofweek.news.activity.SuperActivity;
import com.resolve.means.mobile.exception.RequestException;
import com.resolve.means.mobile.thread.BackMessage;
import com.resolve.means.mobile.thread.listening.RequestListening;

/**
 * @类名: GetBackListener
 * @描述:获取服务器返回对象
 */

public class GetBackListener extends RequestListening<String> {

    private Context context;
    private static final String tag = GetBackListener.class.getSimpleName();
    private Handler handler = null;
    /**
     * When true, both callbacks call SuperActivity.closeProgressBar before notifying anyone; false
     * leaves the bar alone.
     */
    private boolean flag = true;
    /**
     * Request code that success copies into Message.what and passes as requCode; the error path
     * ignores it.
     */
    private int responsStutus;
    private OnActivityData onActivityData;
    private ActivityCall activityCall;
    private CallBackListen listen;
    private FanHui fanhui;

    public GetBackListener(OnActivityData onActivityData, Context context, int responsStutus, boolean flag) {
        this.context = context;
        this.onActivityData = onActivityData;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListener(Context context, Handler handler, int responsStutus, boolean flag) {
        this.handler = handler;
        this.context = context;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListener(Context context, int responsStutus, boolean flag, ActivityCall activityCall) {
        this.context = context;
        this.activityCall = activityCall;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListener(Context context, int responsStutus, boolean flag, FanHui fanhui) {
        this.context = context;
        this.fanhui = fanhui;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListener(Context context, int responsStutus, boolean flag) {
        this.context = context;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListener(Context context, int responsStutus, boolean flag, CallBackListen listen) {
        this.context = context;
        this.listen = listen;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    @Override
    public void onError(RequestException e, String error) {
        if (flag) {
            SuperActivity.closeProgressBar();
        }
        if (null != handler) {
            // A Handler learns of an error only as an empty Message whose what is 400, whatever
            // the request code. A request code of 400 is therefore indistinguishable from an error
            // by what alone.
            handler.sendEmptyMessage(400);
        }
        if (null != listen) {
            listen.onError(error);
        }
        if (activityCall != null) {
            activityCall.getError(e, error);
        }
        if (fanhui != null) {
            fanhui.getOnError(e, error);
        }
        if (null != onActivityData) {
            onActivityData.getError(e, error);
        }
    }

    @Override
    public void onResult(BackMessage<String> responseInfo) {
        if (flag) {
            SuperActivity.closeProgressBar();
        }

        String result = responseInfo.result;

        // One Message carries the request code and the body. The handler gets it queued, and the
        // other receivers get its what and obj directly. Example: request code 3 and body "ok"
        // give what 3 and obj "ok".
        Message msg = new Message();
        msg.what = responsStutus;
        msg.obj = result;
        if (null != handler) {
            handler.sendMessage(msg);
        }
        if (null != listen) {
            listen.onResult(msg.what, msg.obj);
        }
        if (activityCall != null) {
            activityCall.getOnResult(msg.what, msg.obj);
        }
        if (fanhui != null) {
            fanhui.getResult(msg.what, msg.obj);
        }
        if (null != onActivityData) {
            onActivityData.getResult(msg.what, msg.obj);
        }
    }

    /**
     * No-op defaults, so a subclass overrides only the callback it needs; onError gets the message
     * text but not the exception.
     */
    public static class CallBackListen {
        public void onResult(int what, Object result) {

        }

        public void onError(String error) {

        }
    }

    public interface FanHui {
        public void getResult(int requCode, Object result);

        public void getOnError(RequestException e, String error);
    }

}
