/*
 * xUtils CommonCallback<String> that passes one request's outcome to the receiver supplied at
 * construction, in the same way as GetBackListener. Constructors store the context, the request
 * code, the progress-bar flag and at most one of OnActivityData, Handler, ActivityCall, FanHui or
 * CallBackListen. xUtils drives onSuccess and onError(Throwable, boolean), and both close the
 * shared progress bar when the flag is set before notifying the receiver. The
 * onError(RequestException, String) and onResult(BackMessage) pair has no @Override and runs only
 * when called directly.
 */
package com.mobile.ofweek.news.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mobile.ofweek.news.activity.SuperActivity;
import com.resolve.means.mobile.exception.RequestException;
import com.resolve.means.mobile.thread.BackMessage;

import org.xutils.common.Callback;

/**
 * @类名: GetBackListenerOther
 * @描述:获取服务器返回对象
 */

public class GetBackListenerOther implements Callback.CommonCallback<String> {

    private Context context;
    private static final String tag = GetBackListenerOther.class.getSimpleName();
    private Handler handler = null;
    private boolean flag = true;
    /**
     * Request code that success paths place in Message.what; error paths never use it.
     */
    private int responsStutus;
    private OnActivityData onActivityData;
    private ActivityCall activityCall;
    private CallBackListen listen;
    private FanHui fanhui;

    public GetBackListenerOther(OnActivityData onActivityData, Context context, int responsStutus, boolean flag) {
        this.context = context;
        this.onActivityData = onActivityData;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListenerOther(Context context, Handler handler, int responsStutus, boolean flag) {
        this.handler = handler;
        this.context = context;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListenerOther(Context context, int responsStutus, boolean flag, ActivityCall activityCall) {
        this.context = context;
        this.activityCall = activityCall;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListenerOther(Context context, int responsStutus, boolean flag, FanHui fanhui) {
        this.context = context;
        this.fanhui = fanhui;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListenerOther(Context context, int responsStutus, boolean flag) {
        this.context = context;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    public GetBackListenerOther(Context context, int responsStutus, boolean flag, CallBackListen listen) {
        this.context = context;
        this.listen = listen;
        this.flag = flag;
        this.responsStutus = responsStutus;
    }

    /**
     * Cancellation notifies no receiver and does not touch the progress bar.
     */
    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    /**
     * Same steps as GetBackListener.onError: close the bar if flagged, send what 400 to the
     * handler, then pass the exception and message on.
     */
    public void onError(RequestException e, String error) {
        if (flag) {
            SuperActivity.closeProgressBar();
        }
        if (null != handler) {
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
    public void onFinished() {

    }

    /**
     * Unwraps responseInfo.result and reports it exactly as onSuccess reports its response string.
     */
    public void onResult(BackMessage<String> responseInfo) {
        if (flag) {
            SuperActivity.closeProgressBar();
        }

        String result = responseInfo.result;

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
     * These nested types are distinct from GetBackListener's, so a GetBackListener.CallBackListen
     * or FanHui cannot be passed here.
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

    /**
     * Example: request code 7 and response "ok" give the handler a Message with what 7 and obj
     * "ok". They also call fanhui.getResult(7, "ok"), or the matching method on whichever receiver
     * is set.
     */
    @Override
    public void onSuccess(String response) {
        if (flag) {
            SuperActivity.closeProgressBar();
        }

        Message msg = new Message();
        msg.what = responsStutus;
        msg.obj = response;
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

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        if (flag) {
            SuperActivity.closeProgressBar();
        }
        if (null != handler) {
            handler.sendEmptyMessage(400);
        }
        if (null != listen) {
            listen.onError(null);
        }
        if (activityCall != null) {
            activityCall.getError(null, null);
        }
        if (fanhui != null) {
            fanhui.getOnError(null, null);
        }
        if (null != onActivityData) {
            onActivityData.getError(null, null);
        }
    }

}
