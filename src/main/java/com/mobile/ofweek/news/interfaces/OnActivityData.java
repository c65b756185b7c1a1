package com.mobile.ofweek.news.interfaces;

import com.resolve.means.mobile.exception.RequestException;

/**
 * GetBackListenerOther calls getError with both arguments null on xUtils failures.
 */
public interface OnActivityData {
    /**
     * @param requestCode    请求标识
     * @param result           请求返回对
     * @description 获取服务器返回结果
     */
    void getResult(int requestCode, Object result);
    /**
     * @param e 与该请求有关的异常
     * @param error 错误消息
     * @description 获取请求异常对象
     */

    void getError(RequestException e, String error);

}
