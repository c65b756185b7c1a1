/*
 * Proxy invocation handler that forwards each call made on the proxy to one Adapterkind by
 * reflection. setBf wraps the same Adapterkind reference in a Bwrequ, and sethai swaps in the
 * reference from one.
 */
package com.mobile.ofweek.news.interfaces;

import com.mobile.ofweek.news.common.Adapterkind;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class Dtdlrequ implements InvocationHandler {
    private Adapterkind adapterkind;

    /**
     * 构造函数。
     */
    public Dtdlrequ() {
        if (adapterkind == null) {
            adapterkind = new Adapterkind();
        }
    }

    // 拦截动作
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        // Re-created here because sethai can install a Bwrequ that holds null.
        if (adapterkind == null) {
            adapterkind = new Adapterkind();
        }
        return method.invoke(adapterkind, args);
    }

    public Bwrequ setBf() {
        return new Bwrequ(adapterkind);
    }

    public void sethai(Bwrequ bwrequ) {
        this.adapterkind = bwrequ.getAdapterkind();
    }
}
