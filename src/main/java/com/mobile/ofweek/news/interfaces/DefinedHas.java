package com.mobile.ofweek.news.interfaces;

import org.xutils.common.Callback;

/**
 * Receiver for NewsDataUtils. Each method mirrors one xUtils CommonCallback event, and results
 * also carry the request code.
 */
public interface DefinedHas {

    /**
     * @param requestCode      请求标识
     * @param result           请求返回对
     * @description 获取服务器返回结果
     */
    void getResult(int requestCode, String result);

    /**
     * 请求停止
     *
     * @param e
     */
    void getAbolish(Callback.CancelledException e);

    /**
     * 请求结束
     */
    void getAccomplish();

    /**
     * @param throwable 与该请求有关的异常或错误消息。
     * @param b         判断是否中止
     * @description 获取请求异常对象
     */

    void getError(Throwable throwable, boolean b);

}
